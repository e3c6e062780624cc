/*
 * JAXB wrapper that holds an appointment's providers as repeated provider elements. Validation
 * requires the list to be non-null and cascades into each Provider.
 */
package gov.va.vamf.videoconnect.domain;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the collection of providers for an appointnment.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "providers", propOrder = {
        "provider"
})
public class Providers {

    @XmlElement(required = true)
    @NotNull(message="{provider.empty.message}")
    @Valid
    protected List<Provider> provider;

    /**
     * gets the provider associated with the appointment.
     * @return the provider
     */
    public List<Provider> getProvider() {
        // Creates the list lazily so callers can add to it directly. Once this has run the field
        // is no longer null and passes the @NotNull check even when empty.
        if (provider == null) {
            provider = new ArrayList<Provider>();
        }
        return provider;
    }

    @Override
    public String toString() {
        return "Providers [provider=" + provider + "]";
    }



}
