package gov.va.vamf.videoconnect.domain;

/**
 * Location type.
 */
public enum LocationType {

    /**
     * VA facility location.
     */
    VA,

    /**
     * Non-VA location.
     */
    NonVA;


}
