/*
 * OkHttp interceptor that signs each outgoing request once setCredentials has stored a key and
 * secret. It adds the key header, a Base64 HMAC-SHA512 signature, and a signature-type header. The
 * signature covers the key, HTTP method, host, path with two service prefixes removed, and body
 * text. If either credential is missing or empty, the request goes through unchanged. Being
 * Parcelable, the key and secret can be written to a Parcel and rebuilt through CREATOR.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.solraria.kaas.logging.Plop;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import java.io.IOException;

import okio.Buffer;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HmacSigningInterceptor implements Interceptor, Parcelable
{

    private String apiKey;
    private String secret;

    public HmacSigningInterceptor()
    {

    }

    /**
     * Compute hmac signature
     *
     * @param apiKey          generated api Key
     * @param sharedAPISecret generated shared api Secret
     * @param httpVerb        request http called method GET POST PUT etc
     * @param baseUrl         request destination domain
     * @param requestPath     destination endpoint
     * @param requestBody     post request body as a string, empty otherwise
     * @return HMACSHA512 algorithm signature to a string.
     */
    private static String computeSignature(String apiKey, String sharedAPISecret, String httpVerb,
                                           String baseUrl, String requestPath, String requestBody)
    {
        String returnSignature = null;
        try
        {
            byte[] byteKey = sharedAPISecret.getBytes("UTF-8");
            Mac sha256HMAC = Mac.getInstance("HmacSHA512");
            SecretKeySpec signingKey = new SecretKeySpec(byteKey, "HmacSHA512");
            sha256HMAC.init(signingKey);
            String serviceName;
            // Service prefixes are removed before signing, so "/mobilevkapi/keys" is signed as
            // "/keys"; replace removes every occurrence, not only a leading one.
            serviceName = "/mobilevkapi";
            if (requestPath.contains(serviceName))
            {
                requestPath = requestPath.replace(serviceName, "");
            }
            serviceName = "/1/syncgateway";
            if (requestPath.contains(serviceName))
            {
                requestPath = requestPath.replace(serviceName, "");
            }

            // Fields are joined with "+", so a GET to host h on "/keys" with key k hashes
            // "k+GET+h+/keys+" with an empty trailing body.
            String stringToHash = String.format("%s+%s+%s+%s+%s", apiKey, httpVerb, baseUrl, requestPath, requestBody);

            returnSignature = Base64.encodeToString(sha256HMAC.doFinal(stringToHash.getBytes("UTF-8")), Base64.NO_WRAP);

            return returnSignature;
        }
        catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e)
        {
            // Any of the three failures is logged and the method returns null instead of a
            // signature.
            Plop.e(e);
            return null;
        }
    }

    /**
     * The interceptor reads both fields on every intercept call, so new credentials apply to
     * requests made afterwards.
     */
    public final void setCredentials(String key, String secret)
    {
        this.apiKey = key;
        this.secret = secret;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Signing needs both values to be non-null and non-empty; otherwise the request is
        // forwarded without any of the three headers.
        if (apiKey != null && secret != null && !apiKey.isEmpty() && !secret.isEmpty()) {
            builder.addHeader("x-kaas-apikey", apiKey);

            String body = "";
            // The body is written into a temporary buffer to get its UTF-8 text for signing; a
            // request without a body, such as a GET, signs an empty string.
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                body = buffer.readUtf8();
                buffer.close();
            }

            // Any newline is stripped from the encoded signature so the header value stays on one
            // line.
            builder.addHeader("x-kaas-signature", computeSignature(
                    apiKey,
                    secret,
                    request.method(),
                    request.url().host(),
                    request.url().encodedPath(),
                    body
            ).replace("\n", ""));

            builder.addHeader("x-kaas-signature-type", "HMAC_SHA512");
        }
        return chain.proceed(builder.build());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order, key then secret, must match the read order in the Parcel constructor,
        // or the two values swap on restore.
        dest.writeString(this.apiKey);
        dest.writeString(this.secret);
    }

    protected HmacSigningInterceptor(Parcel in)
    {
        this.apiKey = in.readString();
        this.secret = in.readString();
    }

    /**
     * Android uses this creator to rebuild the interceptor from a Parcel through the protected
     * constructor.
     */
    public static final Creator<HmacSigningInterceptor> CREATOR = new Creator()
    {
        @Override
        public HmacSigningInterceptor createFromParcel(Parcel source)
        {
            return new HmacSigningInterceptor(source);
        }

        @Override
        public HmacSigningInterceptor[] newArray(int size)
        {
            return new HmacSigningInterceptor[size];
        }
    };
}
