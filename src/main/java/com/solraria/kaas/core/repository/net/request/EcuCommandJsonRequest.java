/*
 * Request body that wraps a list of commands under the JSON key "ecuCommands". The Builder turns
 * the given KeyValuePair list into EcuCommandJson objects with EcuCommandMapper.mapAll and copies
 * the result into a new ArrayList. build() then passes that list to the private constructor.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import com.google.gson.annotations.SerializedName;

import app.ecu.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import app.model.convert.EcuCommandMapper;

public class EcuCommandJsonRequest {
    @Keep
    @SerializedName("ecuCommands")
    private final List<EcuCommandJson> ecuCommands;

    private EcuCommandJsonRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    public static class Builder {
        private final List<EcuCommandJson> ecuCommands;
        private EcuCommandMapper ecuCommandEntityDataMapper;

        public Builder(List<KeyValuePair> commandsToSend) {
            ecuCommandEntityDataMapper = new EcuCommandMapper();
            // The new ArrayList separates the stored list from whatever collection mapAll returns.
            // The Builder and every request it builds share this one copy.
            ecuCommands = new ArrayList<>(EcuCommandMapper.mapAll(commandsToSend));
        }

        public EcuCommandJsonRequest build() {
            return new EcuCommandJsonRequest(this);
        }
    }
}
