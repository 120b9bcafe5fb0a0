// Stand-in for a car's Bluetooth key module (the device in the car, which can't be had here). A
// test parks one (StandInCar.park) under the Bluetooth name of its virtual key; StandInBleClient
// finds it and StandInBleConnection carries the app's writes to it. It speaks the app's three
// channels:
// - segment transfers (write CharacteristicUuids.thirdUuid, notify .secondUuid): requests with a
//   2-byte zero header, code, request id, payload length and resource, files in numbered segments;
//   resources "rtc/get" (the car's clock request: function code 1 and a request id, nothing once its
//   clock is set), "se/msg_id" (4 bytes: the last ECU message id it knows; it reads no ids, so 0)
//   and "se/set" (an ECU message: kept; the key server's clock answer "RTC <request id> <epoch ms>"
//   for its request sets its clock);
// - the key session (write ServiceUuids.thirdUuid, notify .secondUuid), framed IN PLAIN TEXT, no
//   encryption: frame = type, 2-byte length, payload. HELLO (1, the key's certificate) is answered
//   FINISHED (2) when the key check that the test gives (acceptKeys) accepts the certificate, else
//   ALERT (0x15: level 2, description 42); DATA (0x17) carries a command: 0x00 unlock, 0x04 unlock and disable the immobiliser, 0x01 lock,
//   answered [command, 0x00, 0x90], any other [command, 0x6A, 0x81, 0x04] (not supported);
// - vehicle data (write DescriptorUuids.thirdUuid, notify .secondUuid): frames 0x01, command, CBOR;
//   discover (5), get values (2), subscribe (3) and notifications (4) of the doors' lock status
//   (item 0x690: low byte the doors present, next byte the unlocked ones).
// setOutOfReach(true) takes it off the air: scans don't see it, connecting fails, links drop.
package car;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public class StandInCar {
    static final UUID SEGMENT_WRITE = UUID.fromString("937ff18a-5d1c-4c4a-8eaf-d8a1813a12bd");
    static final UUID SEGMENT_NOTIFY = UUID.fromString("a0db54b8-1582-4c96-beca-d0e3678abd5b");
    static final UUID SESSION_WRITE = UUID.fromString("c31544c8-92fd-4817-a99b-980284752471");
    static final UUID SESSION_NOTIFY = UUID.fromString("cf7716ec-e048-44f3-a6b3-995e80b274b9");
    static final UUID DATA_WRITE = UUID.fromString("d57fec9a-1a9b-c0d3-2ebd-1d5c1903befc");
    static final UUID DATA_NOTIFY = UUID.fromString("cd1903e0-1923-dc14-beca-c1d2678aba5b");

    private static final int HELLO = 1;
    private static final int FINISHED = 2;
    private static final int ALERT = 0x15;
    private static final int DATA = 0x17;
    private static final long DOORS_LOCK_STATUS = 0x690;
    private static final int DOORS = 0x0F;

    private static final List<StandInCar> parked = new CopyOnWriteArrayList<>();

    private final String name;
    private final String macAddress;
    private final StandInBleDevice device;
    private final KeyPair keyPair;
    private final ObjectMapper cbor = new ObjectMapper(new CBORFactory());
    private final List<Link> links = new CopyOnWriteArrayList<>();
    private final List<byte[]> ecuMessages = new CopyOnWriteArrayList<>();
    /**
     * The car answers on its own thread, one notification after another, a radio's moment after the
     * write that it answers (the app starts listening for an answer as it writes its request).
     */
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "stand-in car");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Predicate<byte[]> keyCheck = certificate -> false;
    private volatile boolean outOfReach;
    private volatile boolean locked = true;
    private volatile Long clockSetAt;
    private volatile String rtcRequest;

    public StandInCar(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
        this.device = new StandInBleDevice(this, macAddress);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            this.keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the car in reach of the app's Bluetooth client. */
    public static StandInCar park(StandInCar car) {
        parked.add(car);
        return car;
    }

    /** Takes every car away (between tests). */
    public static void clear() {
        for (StandInCar car : parked) {
            car.setOutOfReach(true);
        }
        parked.clear();
    }

    static List<StandInCar> inReach() {
        List<StandInCar> cars = new ArrayList<>();
        for (StandInCar car : parked) {
            if (!car.outOfReach) cars.add(car);
        }
        return cars;
    }

    static StandInCar byMacAddress(String macAddress) {
        for (StandInCar car : parked) {
            if (car.macAddress.equalsIgnoreCase(macAddress)) return car;
        }
        return null;
    }

    /** Which key certificates (the key server's signature of a virtual key) open a session with it. */
    public void acceptKeys(Predicate<byte[]> check) {
        keyCheck = check;
    }

    /** The car's public key (X.509, Base64), which the key server puts in the car's virtual keys. */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public void setOutOfReach(boolean outOfReach) {
        this.outOfReach = outOfReach;
        if (outOfReach) {
            for (Link link : links) {
                detach(link);
                link.connection.drop();
            }
        }
    }

    public boolean isOutOfReach() {
        return outOfReach;
    }

    public boolean isLocked() {
        return locked;
    }

    /** The ECU messages that the app has written to the car, oldest first. */
    public List<byte[]> getEcuMessages() {
        return new ArrayList<>(ecuMessages);
    }

    /** When the key server's clock answer set the car's clock (epoch ms), or null. */
    public Long getClockSetAt() {
        return clockSetAt;
    }

    public String getName() {
        return name;
    }

    StandInBleDevice device() {
        return device;
    }

    Link attach(StandInBleConnection connection) {
        Link link = new Link(connection);
        links.add(link);
        return link;
    }

    void detach(Link link) {
        links.remove(link);
    }

    private void setLocked(boolean locked) {
        this.locked = locked;
        for (Link link : links) {
            if (link.subscribed) link.send(DATA_NOTIFY, vehicleFrame(4, List.of(lockStatus())));
        }
    }

    private Map<Long, List<Map<String, Object>>> lockStatus() {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("d", locked ? DOORS : DOORS | DOORS << 8);
        entry.put("a", 1);
        entry.put("t", System.currentTimeMillis() / 1000);
        entry.put("s", 0);
        return Map.of(DOORS_LOCK_STATUS, List.of(entry));
    }

    private byte[] vehicleFrame(int command, Object payload) {
        try {
            byte[] body = cbor.writeValueAsBytes(payload);
            byte[] frame = new byte[body.length + 2];
            frame[0] = 0x01;
            frame[1] = (byte) command;
            System.arraycopy(body, 0, frame, 2, body.length);
            return frame;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One connection's view of the car: its transfers in progress and its key session. */
    final class Link {
        private final StandInBleConnection connection;
        private volatile boolean subscribed;
        private boolean sessionOpen;
        private String uploadResource;
        private int uploadRequestId;
        private int uploadLength;
        private ByteArrayOutputStream upload;

        Link(StandInBleConnection connection) {
            this.connection = connection;
        }

        void send(UUID characteristic, byte[] value) {
            radio.schedule(() -> connection.notify(characteristic, value), 20, TimeUnit.MILLISECONDS);
        }

        synchronized void receive(UUID characteristic, byte[] value) {
            if (SEGMENT_WRITE.equals(characteristic)) {
                segment(value);
            } else if (SESSION_WRITE.equals(characteristic)) {
                session(value);
            } else if (DATA_WRITE.equals(characteristic)) {
                vehicleData(value);
            }
        }

        // Segment transfers

        private void segment(byte[] value) {
            if (value.length >= 9 && value[0] == 0 && value[1] == 0) {
                int code = value[2] & 0x1F;
                int requestId = value[3] & 0xFF;
                int length = ByteBuffer.wrap(value, 4, 4).getInt();
                int resourceLength = Math.min((value[8] & 0x1F) + 1, value.length - 9);
                String resource = new String(value, 9, resourceLength, StandardCharsets.UTF_8);
                if (code == 0x00) {
                    read(requestId, resource);
                } else if (code == 0x01) {
                    boolean known = resource.equals("se/set");
                    send(SEGMENT_NOTIFY, header(known ? 0x10 : 0x16, requestId, 0, resource));
                    if (known) {
                        uploadResource = resource;
                        uploadRequestId = requestId;
                        uploadLength = length;
                        upload = new ByteArrayOutputStream();
                    }
                }
                // Acknowledgements (0x10) and error answers of the app need nothing more.
                return;
            }
            if (upload == null || value.length < 2) {
                return;
            }
            upload.write(value, 2, value.length - 2);
            if (upload.size() >= uploadLength) {
                byte[] content = upload.toByteArray();
                upload = null;
                written(content);
                send(SEGMENT_NOTIFY, header(0x10, uploadRequestId, 0, uploadResource));
            }
        }

        private void read(int requestId, String resource) {
            byte[] content;
            if (resource.equals("rtc/get")) {
                if (clockSetAt == null) {
                    rtcRequest = UUID.randomUUID().toString();
                    byte[] id = rtcRequest.getBytes(StandardCharsets.UTF_8);
                    content = new byte[id.length + 1];
                    content[0] = 1;
                    System.arraycopy(id, 0, content, 1, id.length);
                } else {
                    content = new byte[0];
                }
            } else if (resource.equals("se/msg_id")) {
                content = new byte[4];
            } else {
                send(SEGMENT_NOTIFY, header(0x16, requestId, 0, resource));
                return;
            }
            send(SEGMENT_NOTIFY, header(0x10, requestId, content.length, resource));
            int size = Math.max(3, connection.getMtu() - 3) - 2;
            int segments = Math.max(1, (content.length + size - 1) / size);
            for (int i = 0; i < segments; i++) {
                int from = i * size;
                int to = Math.min(content.length, from + size);
                byte[] segment = new byte[to - from + 2];
                segment[0] = (byte) ((i + 1) >> 8);
                segment[1] = (byte) (i + 1);
                System.arraycopy(content, from, segment, 2, to - from);
                send(SEGMENT_NOTIFY, segment);
            }
        }

        private void written(byte[] message) {
            String text = new String(message, StandardCharsets.UTF_8);
            String[] parts = text.split(" ");
            if (parts.length == 3 && parts[0].equals("RTC") && parts[1].equals(rtcRequest)) {
                clockSetAt = Long.parseLong(parts[2]);
                rtcRequest = null;
            } else {
                ecuMessages.add(message);
            }
        }

        private byte[] header(int code, int requestId, int length, String resource) {
            byte[] name = resource.getBytes(StandardCharsets.UTF_8);
            ByteBuffer header = ByteBuffer.allocate(9 + name.length);
            header.put((byte) 0).put((byte) 0).put((byte) (1 << 5 | code)).put((byte) requestId).putInt(length)
                    .put((byte) (name.length - 1)).put(name);
            return header.array();
        }

        // The key session (plain-text frames)

        private void session(byte[] frame) {
            if (frame.length < 3) {
                return;
            }
            int type = frame[0] & 0xFF;
            int length = Math.min(((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF), frame.length - 3);
            byte[] payload = java.util.Arrays.copyOfRange(frame, 3, 3 + length);
            if (type == HELLO) {
                sessionOpen = keyCheck.test(payload);
                send(SESSION_NOTIFY, sessionOpen ? frame(FINISHED, new byte[0]) : frame(ALERT, new byte[]{2, 42}));
            } else if (type == DATA && sessionOpen && payload.length > 0) {
                byte command = payload[0];
                if (command == 0x00 || command == 0x01 || command == 0x04) {
                    setLocked(command == 0x01);
                    send(SESSION_NOTIFY, frame(DATA, new byte[]{command, 0x00, (byte) 0x90}));
                } else {
                    send(SESSION_NOTIFY, frame(DATA, new byte[]{command, 0x6A, (byte) 0x81, 0x04}));
                }
            } else if (type == DATA) {
                send(SESSION_NOTIFY, frame(ALERT, new byte[]{2, 10}));
            }
        }

        private byte[] frame(int type, byte[] payload) {
            return ByteBuffer.allocate(3 + payload.length).put((byte) type).putShort((short) payload.length).put(payload).array();
        }

        // Vehicle data

        private void vehicleData(byte[] request) {
            if (request.length < 2 || request[0] != 0x01) {
                return;
            }
            int command = request[1];
            if (command == 5) {
                send(DATA_NOTIFY, vehicleFrame(5, List.of(DOORS_LOCK_STATUS)));
                return;
            }
            List<Long> ids = new ArrayList<>();
            try {
                collectIds(cbor.readTree(java.util.Arrays.copyOfRange(request, 2, request.length)), ids);
            } catch (java.io.IOException e) {
                return;
            }
            if (command == 2) {
                send(DATA_NOTIFY, vehicleFrame(2, ids.contains(DOORS_LOCK_STATUS) ? List.of(lockStatus()) : List.of()));
            } else if (command == 3) {
                Map<Long, Integer> statuses = new LinkedHashMap<>();
                for (Long id : ids) {
                    statuses.put(id, id == DOORS_LOCK_STATUS ? 0 : 1);
                }
                subscribed = statuses.containsKey(DOORS_LOCK_STATUS);
                send(DATA_NOTIFY, vehicleFrame(3, List.of(statuses)));
                if (subscribed) send(DATA_NOTIFY, vehicleFrame(4, List.of(lockStatus())));
            }
        }

        private void collectIds(JsonNode node, List<Long> ids) {
            if (node.isIntegralNumber()) {
                ids.add(node.asLong());
            }
            for (JsonNode child : node) {
                collectIds(child, ids);
            }
        }
    }
}
