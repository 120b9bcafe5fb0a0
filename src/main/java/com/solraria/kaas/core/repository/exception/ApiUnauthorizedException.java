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
     * The code reaches the parent too, so the inherited getMessage reports it.
     */
    public ApiUnauthorizedException(int code, String message)
    {
        super(code, message);
        this.code = code;
    }
}
