/*
 * Request body that wraps a list of commands under the JSON key "ecuCommands", so it serializes to
 * the same JSON shape as EcuCommandJsonRequest. The Builder maps each KeyValuePair into an
 * EcuCommandJson with EcuCommandMapper.mapAll and stores a new ArrayList of the results. build()
 * hands that list to the private constructor.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import com.google.gson.annotations.SerializedName;

import app.ecu.model.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

import app.model.convert.EcuCommandMapper;

public class EcuCommandRequest {
    @Keep
    @SerializedName("ecuCommands")
    private final List<EcuCommandJson> ecuCommands;

    private EcuCommandRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    public static class Builder {
        private EcuCommandMapper ecuCommandEntityDataMapper;
        private final List<EcuCommandJson> ecuCommands;

        public Builder(List<KeyValuePair> commandsToSend) {
            ecuCommandEntityDataMapper = new EcuCommandMapper();
            // Copying into a new ArrayList keeps the stored list apart from the collection mapAll
            // returns. Requests built from the same Builder share this copy.
            ecuCommands = new ArrayList<>(EcuCommandMapper.mapAll(commandsToSend));
        }

        public EcuCommandRequest build() {
            return new EcuCommandRequest(this);
        }
    }
}
