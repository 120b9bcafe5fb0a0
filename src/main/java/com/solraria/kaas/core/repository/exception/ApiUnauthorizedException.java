package com.solraria.kaas.core.repository.exception;

/**
 * Exception thrown when server responds with unauthorized  code
 *
 */
public class ApiUnauthorizedException extends ApiException
{
    private int code;

    public ApiUnauthorizedException()
    {
    }

    public ApiUnauthorizedException(String message)
    {
        super(message);
    }

    /**
     * Only the message reaches the parent, so the inherited getMessage reports the parent's code.
     */
    public ApiUnauthorizedException(int code, String message)
    {
        super(message);
        this.code = code;
    }
}
