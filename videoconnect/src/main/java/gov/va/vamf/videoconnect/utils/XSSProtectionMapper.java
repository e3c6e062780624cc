/*
 * As a JAXB adapter it passes each String through check in both directions, and XSSRequestFilter
 * also calls the static check for URL parameters.
 */
package gov.va.vamf.videoconnect.utils;

import gov.va.vamf.videoconnect.services.exceptions.XSSException;

import java.util.regex.Pattern;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Refuses a String that carries markup: the start of a tag, a comment or a declaration.
 */
public class XSSProtectionMapper extends XmlAdapter<String, String> {

    /**
     * Matches '<' followed, after optional whitespace, by a letter, '/', '!' or '?', so "3 < 5"
     * passes while "< b" or "</p>" is refused.
     */
    private static final Pattern MARKUP = Pattern.compile("<\\s*[a-zA-Z/!?]");

    @Override
    public String unmarshal(String value) throws XSSException {
        return check(value);
    }

    @Override
    public String marshal(String value) throws XSSException {
        return check(value);
    }

    /**
     * Null passes through unchanged. Otherwise the first match anywhere in the value raises
     * XSSException, with the whole value in its message.
     */
    public static String check(String value) throws XSSException {
        if (value != null && MARKUP.matcher(value).find()) {
            throw new XSSException("Markup is not allowed: " + value);
        }
        return value;
    }
}
