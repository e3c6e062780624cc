package com.normetec.vamf.metrics.domain;

import java.io.Serializable;

/**
 * One entry of UserLoginAudits.
 */
public class UserLoginAudit implements Serializable {

	private static final long serialVersionUID = 1L;

}
