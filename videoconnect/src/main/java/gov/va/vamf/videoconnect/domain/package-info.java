/**
 * Registers XSSProtectionMapper as the JAXB adapter for all String properties of classes in this
 * package.
 */
@XmlJavaTypeAdapters(@XmlJavaTypeAdapter(value = XSSProtectionMapper.class, type = String.class))
package gov.va.vamf.videoconnect.domain;

import gov.va.vamf.videoconnect.utils.XSSProtectionMapper;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;
