/*
 * Runtime exception carrying an optional numeric code, which getMessage folds into its text
 * together with the runtime class name.
 */
package com.solraria.kaas.core.repository.exception;

/**
 * Exception thrown when problems occur during API communication
 *
 */
public class ApiException extends RuntimeException
{
    private int code;

    public ApiException()
    {
    }

    public ApiException(String message)
    {
        super(message);
    }

    public ApiException(int code, String message)
    {
        super(message);
        this.code = code;
    }

    @Override
    public String getMessage()
    {
        // Without a code the field stays 0, so new ApiException("x") reports "ApiException - code:
        // 0, Message: x"; a subclass shows its own simple name.
        return String.format("%s - code: %d, Message: %s", this.getClass().getSimpleName(), this.code,  super.getMessage());
    }
}
