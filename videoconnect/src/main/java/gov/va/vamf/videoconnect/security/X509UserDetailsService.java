/*
 * Maps a certificate common name to a Spring Security user by reading its roles from a Properties
 * table, which setProperties must supply before any lookup. A null name, or a name with no entry,
 * raises UsernameNotFoundException.
 */
package gov.va.vamf.videoconnect.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public class X509UserDetailsService implements UserDetailsService {
	private static final Logger logger = LoggerFactory.getLogger(X509UserDetailsService.class);
	private Properties props;
	@Override
	public UserDetails loadUserByUsername(String userName) throws UsernameNotFoundException {
		logger.info("Looking for  common name {"+userName+"}");
		if(userName==null){
			throw new UsernameNotFoundException("Common Name is can't be NULL.");
		}
		logger.info("Common Name Found  {"+userName+"}");
		String userRoles=props.getProperty(userName);
		if(userRoles!=null){
			// Roles are comma-separated and not trimmed. For example, "A, B" yields the
			// authorities "A" and " B".
			String[] roles=userRoles.split(",");
			List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
			for(String role:roles){				
				authorities.add(new SimpleGrantedAuthority(role));
			}
			
			return new AppUser(userName,authorities);
		}
		throw new UsernameNotFoundException("Common Name is not found.Please provide valid common name.");
		
	}
	public void setProperties(Properties props) {
		this.props=props;
		
	}

}
