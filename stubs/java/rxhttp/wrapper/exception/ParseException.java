// Stand-in for RxHttp's rxhttp.wrapper.exception.ParseException (no registry here serves RxHttp): the failure
// RxHttp raises when the backend answers a code other than 200; ErrorInfo reads its code and message.
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
