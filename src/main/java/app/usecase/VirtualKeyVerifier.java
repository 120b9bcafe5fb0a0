/*
 * Verifies the signature of one virtual key. It joins the signed key fields, in a fixed order,
 * into one byte array. The security controller then checks that array against the key's signature
 * using the middleware public key stored in session state. A valid key passes through as a
 * one-item Flowable; an invalid one ends with SecurityException.
 */
package app.usecase;

import android.util.Base64;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import app.model.dto.AuthMode;
import app.operation.SessionTarget.TargetSessionFactory;
import app.security.SecurityController;
import prefs.store.ClientFactory;

import java.util.ArrayList;
import java.util.List;

final class VirtualKeyVerifier implements Function<AuthMode, Flowable<AuthMode>> {

    private SecurityController keyHolder;

    private ClientFactory sessionState;

    VirtualKeyVerifier(ClientFactory sessionState, SecurityController keyHolder) {
        this.sessionState = sessionState;
        this.keyHolder = keyHolder;
    }

    @Override
    public final Flowable<AuthMode> apply(AuthMode authMode) {

        // Read again for every key, from the stored middleware public key entry with a null
        // default.
        byte[] publicKey = Base64.decode(

                sessionState.getKeyValue(ClientFactory.State.MIDDLEWARE_PUBLIC, null),

                Base64.DEFAULT
        );
        // Calculate the total length of the byte array to be created
        int totalLength;

        int currentIndex = 0;

        // Assemble the virtual key parts covered by the signature into a byte array
        List<byte[]> keyStringParts = new ArrayList<>();
        // The order and width of every part below form the signed layout; reordering or resizing
        // any part makes valid keys fail. Strings use getBytes with the platform default charset.
        keyStringParts.add(authMode.getId().getBytes());
        keyStringParts.add(TargetSessionFactory.intToBytes((int) authMode.getSerialNumber(), 4));
        // Dates become whole seconds by integer division: 1,500,999 ms gives 1500.
        keyStringParts.add(TargetSessionFactory.intToBytes((int) (authMode.getValidityStartDate().getMillis() / 1000), 4));
        keyStringParts.add(TargetSessionFactory.intToBytes((int) (authMode.getValidityEndDate().getMillis() / 1000), 4));
        keyStringParts.add(authMode.getVehicleId().getBytes());
        keyStringParts.add(authMode.getDeviceAddress().getBytes());
        keyStringParts.add(Base64.decode(authMode.getPublicKey(), Base64.DEFAULT));
        // The actions mask is written as a single byte.
        keyStringParts.add(TargetSessionFactory.intToBytes((int) authMode.getActionsAllowedMask(), 1));

        // The user-authentication flag is one byte, 1 or 0.
        if (authMode.isEnableUserAuthenticated()) {
            keyStringParts.add(new byte[]{(byte) 1});

        } else {
            keyStringParts.add(new byte[]{(byte) 0});
        }
        keyStringParts.add(authMode.getVirtualKeyVersion().getBytes());
        keyStringParts.add(TargetSessionFactory.intToBytes(authMode.getNumberOfActionsAllowed(), 4));

        // Null parts are skipped both here and in the copy, so the two loops agree. An id of 3
        // bytes followed by the three 4-byte fields already gives 15.
        totalLength = 0;
        for (byte[] keyStringPart : keyStringParts) {
            if (keyStringPart != null) {
                totalLength = totalLength + keyStringPart.length;
            }
        }
        final byte[] virtualKeyBytes = new byte[totalLength];
        for (byte[] keyStringPart : keyStringParts) {
            if (keyStringPart != null) {
                // Parts are copied back to back, with currentIndex moving past each one.
                System.arraycopy(keyStringPart, 0, virtualKeyBytes, currentIndex, keyStringPart.length);
                currentIndex += keyStringPart.length;
            }
        }

        final byte[] signature = Base64.decode(authMode.getSignature(), Base64.DEFAULT);

        return keyHolder
                .verifySignature(publicKey, virtualKeyBytes, signature)
                .flatMap(result -> checkSignatureResult(authMode, result))
                .toFlowable();
    }

    private static SingleSource<AuthMode> checkSignatureResult(AuthMode authMode, Boolean result) {
        // A false result becomes an error, which fails the whole list in GetVirtualKeysOperation.
        if (result) {
            return Single.just(authMode);

        } else {
            return Single.error(new com.solraria.kaas.core.security.exception.SecurityException("Invalid virtual key signature"));
        }
    }
}
