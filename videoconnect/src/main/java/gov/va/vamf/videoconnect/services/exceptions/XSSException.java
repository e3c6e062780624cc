/*
 * Checked exception that carries only a message supplied by the caller.
 */
package gov.va.vamf.videoconnect.services.exceptions;

public class XSSException extends Exception {
    private static final long serialVersionUID = 1L;

    public XSSException(String string) {
        super(string);
    }

}
