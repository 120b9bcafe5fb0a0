/*
 * Holds a protobuf-lite message whose only known field, number 1, is a repeated list of ProtoItem
 * messages, plus the raw bytes of any fields it does not recognise. PARSER builds instances
 * through the stream constructor, which reads tags until end of input. writeTo emits the items and
 * then the saved unknown bytes, so those bytes survive a round trip. A built message is not
 * changed after construction, which is what lets its serialized size be cached. The Builder
 * collects items, sharing a message's list until it has to change it, and buildPartial freezes
 * that list again.
 */
package app.metadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

public final class PackageProto extends GeneratedMessageLite
implements MessageLiteOrBuilder {
    /**
     * Parsing has no checks of its own; all decoding, and the partial message attached to a
     * failure, come from the stream constructor.
     */
    public static Parser<PackageProto> PARSER = new AbstractParser<PackageProto>(){

        @Override
        public PackageProto parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return new PackageProto(codedInputStream, extensionRegistryLite);
        }
    };
    /**
     * Created with the constructor that skips initFields, so its items list stays null until the
     * static block below runs; that block must stay after this field.
     */
    private static final PackageProto DEFAULT_INSTANCE = new PackageProto(true);
    /**
     * -1 means not yet computed and 1 means initialised; isInitialized caches 1 on its first call,
     * and nothing here ever sets 0.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; caching is valid because items and unknownFields do
     * not change after construction.
     */
    private int memoizedSerializedSize = -1;
    private List<ProtoItem> items;
    /**
     * Bytes of every field the parser did not recognise, kept verbatim so writeTo can emit them
     * again after the items.
     */
    private final ByteString unknownFields;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches sizes first, including those of the nested items, which writeMessage
        // needs for each length prefix.
        this.getSerializedSize();
        for (int i = 0; i < this.items.size(); ++i) {
            // Each item goes out as field 1 with a length prefix, in list order; an empty list
            // writes nothing.
            codedOutputStream.writeMessage(1, this.items.get(i));
        }
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        // Example: two items that each serialise to 3 bytes cost 1 tag byte plus 1 length byte
        // plus 3 bytes each, so n10 is 10 before the unknown bytes are added.
        int n10 = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            n10 += CodedOutputStream.computeMessageSize(1, this.items.get(i));
        }
        n = n10 + this.unknownFields.size();
        this.memoizedSerializedSize = n;
        return n;
    }

    @Override
    public final boolean isInitialized() {
        int n = this.memoizedIsInitialized;
        if (n == 1) {
            return true;
        }
        if (n == 0) {
            return false;
        }
        // There are no required fields to check, so the answer is cached as 1 and build never
        // rejects a message.
        this.memoizedIsInitialized = 1;
        return true;
    }

    private PackageProto(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves items null; it is used only for DEFAULT_INSTANCE, whose static block fills the list
     * in.
     */
    private PackageProto(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    private PackageProto(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // Starts items as the shared empty list, so a message with no field-1 entries still has a
        // non-null list.
        this.initFields();
        ByteString.Output output = ByteString.newOutput();
        // Unknown fields are copied into this in-memory stream as they are met; the buffer size of
        // 1 passes their bytes through to output almost at once.
        CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(output, 1);
        boolean done = false;
        int n = 0;
        try {
            while (!done) {
                // readTag returns 0 at end of input, which ends the loop.
                int tag = codedInputStream.readTag();
                if (tag != 0) {
                    // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2.
                    if (tag == 10) {
                        // Bit 1 of n records that items was swapped for a private ArrayList, so
                        // the first item replaces the shared empty list and later items append to
                        // it.
                        if ((n & 1) != 1) {
                            this.items = new ArrayList<ProtoItem>();
                            n |= 1;
                        }
                        this.items.add(codedInputStream.readMessage(ProtoItem.PARSER, extensionRegistryLite));
                        continue;
                    }
                    // Any other tag is copied to the unknown-field stream; a false return, such as
                    // at an end-group tag, stops parsing.
                    if (this.parseUnknownField(codedInputStream, codedOutputStream, extensionRegistryLite, tag)) {
                        continue;
                    }
                }
                done = true;
            }
        }
        catch (InvalidProtocolBufferException invalidProtocolBufferException) {
            // Attaches this partly filled message, so a caller such as Builder.mergeFrom can keep
            // what was read before the error.
            throw invalidProtocolBufferException.setUnfinishedMessage(this);
        }
        catch (IOException iOException) {
            throw new InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this);
        }
        finally {
            // Runs on success and on failure alike, so even a partial message gets a read-only
            // items list and its unknown bytes.
            if ((n & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                codedOutputStream.flush();
            }
            catch (IOException iOException) {
                // the unknown fields are written to memory; a flush failure is ignored
            }
            finally {
                // Assigned in an inner finally so that unknownFields is set even when the flush
                // fails.
                this.unknownFields = output.toByteString();
            }
            this.makeExtensionsImmutable();
        }
    }

    public static PackageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public PackageProto getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private void initFields() {
        this.items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static Builder newBuilderFrom(PackageProto packageProto) {
        return PackageProto.newBuilder().mergeFrom(packageProto);
    }

    @Override
    public Parser<PackageProto> getParserForType() {
        return PARSER;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public List<ProtoItem> getItemsList() {
        return this.items;
    }

    @Override
    public Builder newBuilderForType() {
        return PackageProto.newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return PackageProto.newBuilderFrom(this);
    }

    public static final class Builder
    extends GeneratedMessageLite.Builder<PackageProto, Builder>
    implements MessageLiteOrBuilder {
        /**
         * Bit 1 set means items is an ArrayList this builder owns and may change; when it is
         * clear, the list may be shared with a built message or be the empty list, and it must be
         * copied before any change.
         */
        private int bitField;
        private List<ProtoItem> items = Collections.emptyList();

        private Builder() {
            this.maybeForceBuilderInitialization();
        }

        /**
         * Copies the current list once, so a list shared with a built message is never changed in
         * place.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField & 1) != 1) {
                this.items = new ArrayList<ProtoItem>(this.items);
                this.bitField |= 1;
            }
        }

        private static Builder create() {
            return new Builder();
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public PackageProto getDefaultInstanceForType() {
            return PackageProto.getDefaultInstance();
        }

        @Override
        public PackageProto build() {
            PackageProto packageProto = this.buildPartial();
            boolean initialized = packageProto.isInitialized();
            if (initialized) {
                return packageProto;
            }
            throw AbstractMessageLite.Builder.newUninitializedMessageException(packageProto);
        }

        public PackageProto buildPartial() {
            PackageProto packageProto = new PackageProto(this);
            // Freezes the list and clears bit 1 (-2 has every bit set except the lowest), so the
            // message keeps this list and any later change to the builder makes its own copy
            // first.
            if ((this.bitField & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -2;
            }
            packageProto.items = this.items;
            return packageProto;
        }

        @Override
        public Builder clone() {
            // buildPartial freezes this builder's list as a side effect, and the new builder
            // starts out sharing that frozen list.
            return Builder.create().mergeFrom(this.buildPartial());
        }

        @Override
        public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            PackageProto parsedMessage = null;
            try {
                // On failure the finally block merges whatever was read, either the whole message
                // or the unfinished one carried by the exception, before the exception propagates.
                parsedMessage = PackageProto.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
            }
            catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                parsedMessage = (PackageProto)invalidProtocolBufferException.getUnfinishedMessage();
                throw invalidProtocolBufferException;
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public Builder mergeFrom(PackageProto packageProto) {
            // Merging the default instance returns early, which also skips its empty unknown
            // fields.
            if (packageProto == PackageProto.getDefaultInstance()) {
                return this;
            }
            if (!packageProto.items.isEmpty()) {
                // An empty builder just takes the message's read-only list and clears bit 1, and a
                // later add copies it; otherwise the items are appended after the existing ones,
                // and duplicates are kept.
                if (this.items.isEmpty()) {
                    this.items = packageProto.items;
                    this.bitField &= -2;
                } else {
                    this.ensureItemsIsMutable();
                    this.items.addAll(packageProto.items);
                }
            }
            // Unknown bytes accumulate in merge order, with this builder's bytes first.
            this.setUnknownFields(this.getUnknownFields().concat(packageProto.unknownFields));
            return this;
        }
    }

}
