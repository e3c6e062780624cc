package com.normetec.vamf.metrics.enumeration;

/**
 * Enumeration to map the various closing status values for Service Timing
 * Details
 * 
 *
 */
public enum ClosingStatus {

	/**
	 * Callers see these names exactly as spelled through name() and valueOf(), so renaming one
	 * changes those strings.
	 */
	Success, Exception, Orphaned;

}
