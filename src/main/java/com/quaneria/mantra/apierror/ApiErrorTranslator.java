/*
 * Turns a Throwable into a text for the user. Only an HttpAppException whose message's part before
 * the first "|" names a constant of the enum set with setApiErrorEnum gets the readable form, made
 * from the constant's name plus the param in parentheses. Any other case falls back to the raw
 * message, or to the class's simple name when the message is null. Without setApiErrorEnum no name
 * ever matches.
 */
package com.quaneria.mantra.apierror;

import com.nominanuda.web.http.HttpAppException;
import com.nominanuda.web.http.IApiError;

/**
 * Turns errors into readable texts. Server errors carry "name|param" as message, where name is a
 * constant of the enum set with {@link #setApiErrorEnum(Class)}.
 */
public class ApiErrorTranslator {

    /**
     * Null until setApiErrorEnum runs; then apiError finds nothing and translate gives raw
     * messages.
     */
    private Class<? extends IApiError> mApiErrorEnum;

    /**
     * The bound makes E an enum, which is why apiError may cast each constant to Enum.
     */
    public <E extends Enum<E> & IApiError> void setApiErrorEnum(Class<E> apiErrorEnum) {
        mApiErrorEnum = apiErrorEnum;
    }

    public String translate(Throwable throwable) {
        final String message = throwable.getMessage();
        if (throwable instanceof HttpAppException && message != null) {
            // With limit 2 only the first "|" splits. "appUpdateRequired|2.1" gives
            // ["appUpdateRequired", "2.1"], "a|b|c" gives param "b|c", and a message without "|"
            // gives one element.
            final String[] nameAndParam = message.split("\\|", 2);
            final IApiError apiError = apiError(nameAndParam[0]);
            if (apiError != null) {
                // "name|" splits to an empty param, which gets no parentheses below; "name" alone
                // gives null.
                final String param = nameAndParam.length > 1 ? nameAndParam[1] : null;
                apiError.param(param);
                // "appUpdateRequired|2.1" reads "App update required (2.1)".
                return readable(nameAndParam[0]) + (param == null || param.isEmpty() ? "" : " (" + param + ")");
            }
        }
        // Also reached by names that match no constant, so unknown server errors show their
        // message unchanged.
        return message != null ? message : throwable.getClass().getSimpleName();
    }

    private IApiError apiError(String name) {
        if (mApiErrorEnum != null) {
            // Linear search by exact, case-sensitive name; the first match wins.
            for (IApiError constant : mApiErrorEnum.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(name)) {
                    return constant;
                }
            }
        }
        return null;
    }

    /**
     * "appUpdateRequired" reads "App update required".
     */
    private static String readable(String name) {
        // An empty name gives an empty string. Digits and other non-letters pass unchanged.
        final StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (sb.length() == 0) {
                sb.append(Character.toUpperCase(c));
            } else if (Character.isUpperCase(c)) {
                // Each capital starts a new lower-case word: "noSuchTrack" gives "No such track".
                sb.append(' ').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
