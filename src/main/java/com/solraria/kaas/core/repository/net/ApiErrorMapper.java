package com.solraria.kaas.core.repository.net;

import cd.f_2;

import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.logging.Plop;
import com.google.gson.JsonSyntaxException;

import fh.g_2;

import mn.s_2;

import retrofit2.HttpException;

final class ApiErrorMapper<T>
    implements g_2<s_2<T>, s_2<T>>
{

    @Override
    public s_2<T> apply(s_2<T> httpResponse)
    {
        return checkResponse(httpResponse);
    }

    /**
     * Successful responses pass through unchanged; failures always throw, so callers never see a
     * non-success response.
     */
    private static <R> s_2<R> checkResponse(s_2<R> httpResponse)
    {
        if (!httpResponse.e())
        {
            BaseResponse errorBody = null;
            try
            {
                // The error body is parsed as BaseResponse; if it is not valid JSON the body stays
                // null and the catch-all HttpException is thrown.
                errorBody = new f_2().h(httpResponse.d()
                                                    .C(),
                                        BaseResponse.class);
            }
            catch (JsonSyntaxException ex)
            {
                Plop.e("Could not parse JSON error message: %s",
                       ex.getMessage());
            }

            /* Unauthorized exception */
            if (errorBody != null &&
                (httpResponse.b() == 401 || httpResponse.b() == 412))
            {
                throw new ApiUnauthorizedException(errorBody.getCode(),
                                                   errorBody.getMessage());
            }

            /* Common API exception */
            if (errorBody != null &&
                ((httpResponse.b() >= 400 && httpResponse.b() < 500) ||
                 (httpResponse.b() >= 500 && httpResponse.b() < 600)))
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
