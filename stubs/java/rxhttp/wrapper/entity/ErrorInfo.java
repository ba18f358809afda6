// Stand-in for the RxHttp sample's ErrorInfo that the app kept in rxhttp.wrapper.entity (no registry serves it):
// turns an RxHttp failure into the backend's code (as a String) and its message.
package rxhttp.wrapper.entity;

import com.google.gson.JsonParseException;

import java.io.IOException;

import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private final String errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        if (throwable instanceof ParseException) {
            // 后台返回的错误码和提示
            errorCode = ((ParseException) throwable).getErrorCode();
            errorMsg = throwable.getMessage();
        } else if (throwable instanceof IOException) {
            errorCode = "-1";
            errorMsg = "网络异常，请检查网络";
        } else if (throwable instanceof JsonParseException) {
            errorCode = "-1";
            errorMsg = "数据解析异常";
        } else {
            errorCode = "-1";
            errorMsg = throwable == null || throwable.getMessage() == null ? "请求失败" : throwable.getMessage();
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
