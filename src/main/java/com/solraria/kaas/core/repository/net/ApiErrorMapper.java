/*
 * Turns a Retrofit response with a non-2xx status into an exception and passes a successful
 * response through unchanged, for use as a map step in an RxJava chain. The error body is parsed
 * as BaseResponse JSON. With a parsed body, 401 and 412 become ApiUnauthorizedException, and any
 * other 4xx or 5xx code becomes ApiException carrying the server's code and message. An
 * unparseable body, or a status outside 400–599, falls through to Retrofit's HttpException.
 */
package com.solraria.kaas.core.repository.net;

import com.google.gson.Gson;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.logging.Plop;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Function;

import java.io.IOException;

import retrofit2.Response;

import retrofit2.HttpException;

final class ApiErrorMapper<T>
    implements Function<Response<T>, Response<T>>
{

    @Override
    public Response<T> apply(Response<T> httpResponse) throws IOException
    {
        return checkResponse(httpResponse);
    }

    private static <R> Response<R> checkResponse(Response<R> httpResponse) throws IOException
    {
        if (!httpResponse.isSuccessful())
        {
            BaseResponse errorBody = null;
            try
            {
                // Reading the error body consumes it. An empty body makes Gson return null, which,
                // like a parse failure, leads to the HttpException below.
                errorBody = new Gson().fromJson(httpResponse.errorBody()
                                                    .string(),
                                        BaseResponse.class);
            }
            catch (JsonSyntaxException ex)
            {
                Plop.e("Could not parse JSON error message: %s",
                       ex.getMessage());
            }

            /* Unauthorized exception */
            if (errorBody != null &&
                (httpResponse.code() == 401 || httpResponse.code() == 412))
            {
                // This check comes before the general range test because 401 and 412 also fall
                // within 400–499.
                throw new ApiUnauthorizedException(errorBody.getCode(),
                                                   errorBody.getMessage());
            }

            /* Common API exception */
            if (errorBody != null &&
                ((httpResponse.code() >= 400 && httpResponse.code() < 500) ||
                 (httpResponse.code() >= 500 && httpResponse.code() < 600)))
            {
                throw new ApiException(errorBody.getCode(),
                                       errorBody.getMessage());
            }

            /* IO/HTTP exception (catchall) */
            throw new HttpException(httpResponse);
        }
        return httpResponse;
    }

}
