/*
 * A Spring Security user made from a name and authorities alone, with an empty password and every
 * account flag set to enabled and valid.
 */
package gov.va.vamf.videoconnect.security;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

public class AppUser extends User {

	private static final long serialVersionUID = 1L;
	
	public AppUser(String username, Collection<? extends GrantedAuthority> authorities) {
		super(username, "",true,true,true,true,authorities);
	}

}
