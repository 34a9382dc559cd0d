/*
 * Builds the exception for an HTTP error answer. The body is read as a JSON object and its "error"
 * value becomes the message. Otherwise the whole body is kept, and a null body becomes "". The
 * status picks the exception class: 400, 401, 403, 404 and 500 have their own, and every other
 * status gets a plain HttpAppException. When a translator is set, it is used only to log the
 * readable form at debug level; the exception returned is the same either way.
 */
package com.quaneria.mantra.apierror;

import com.nominanuda.hyperapi.ExceptionRenderer;
import com.nominanuda.web.http.Http400Exception;
import com.nominanuda.web.http.Http401Exception;
import com.nominanuda.web.http.Http403Exception;
import com.nominanuda.web.http.Http404Exception;
import com.nominanuda.web.http.Http500Exception;
import com.nominanuda.web.http.HttpAppException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders error answers shaped {"error":"name|param"} as the exception of their status, with
 * "name|param" as message. A body of another shape becomes the message as it is.
 */
public class JsonExceptionRenderer implements ExceptionRenderer {

    private static final Logger LOG = LoggerFactory.getLogger(JsonExceptionRenderer.class);

    /**
     * Optional; null turns off only the debug log line.
     */
    private ApiErrorTranslator mApiErrorTranslator;

    public void setApiErrorTranslator(ApiErrorTranslator apiErrorTranslator) {
        mApiErrorTranslator = apiErrorTranslator;
    }

    @Override
    public HttpAppException render(int status, String body) {
        // A null body becomes "", which JSONObject rejects, so the message stays empty.
        String message = body != null ? body : "";
        try {
            // A JSON object without "error" keeps the whole body as the message. A JSON array
            // throws and also keeps it. A non-string "error" value is taken in string form.
            message = new JSONObject(message).optString("error", message);
        } catch (JSONException e) {
            // not JSON: the body is the message
        }
        final HttpAppException exception;
        switch (status) {
            case 400: exception = new Http400Exception(message); break;
            case 401: exception = new Http401Exception(message); break;
            case 403: exception = new Http403Exception(message); break;
            case 404: exception = new Http404Exception(message); break;
            case 500: exception = new Http500Exception(message); break;
            // For example 409 or 502 land here, so callers can only tell them apart by the
            // message.
            default: exception = new HttpAppException(message); break;
        }
        if (mApiErrorTranslator != null) {
            // Run only to make the log line; what translate returns is dropped.
            LOG.debug("HTTP {}: {}", status, mApiErrorTranslator.translate(exception));
        }
        return exception;
    }
}
