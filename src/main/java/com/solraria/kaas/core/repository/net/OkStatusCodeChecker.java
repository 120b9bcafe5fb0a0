/*
 * Connectivity probe for a given host and timeout whose isExpectedResponse accepts status 200 and
 * rejects every other code.
 */
package com.solraria.kaas.core.repository.net;

import java.net.HttpURLConnection;

import app.network.InternetConnectionChecker;

final class OkStatusCodeChecker
    extends InternetConnectionChecker.ConnectivityProbe
{

    OkStatusCodeChecker(String host, int timeoutMillis)
    {
        super(host, timeoutMillis);
    }

    @Override
    public boolean isExpectedResponse(int statusCode)
    {
        return statusCode == HttpURLConnection.HTTP_OK /* 200 */;
    }

}
