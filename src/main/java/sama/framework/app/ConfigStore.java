/*
 * Persists one config blob per named RMS record store, as record 1. Reads go through a
 * DataInputStream and writes through a buffered DataOutputStream. Reads pair openConfig with
 * closeConfig, which share the static recordStore, so only one read can be open at a time. Writes
 * pair createConfigWriter with saveConfig, and saveConfig takes its bytes from the static
 * outBuffer rather than from the stream it is given. ensureConfig and hasKey are built on these
 * calls.
 */
package sama.framework.app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public final class ConfigStore {

    /**
     * Read by other classes to pick fonts and scale sizes; resolvePath maps 1 to "/a", 2 to "/b"
     * and anything else to "/c".
     */
    public static int variant = 1;
    /**
     * Set by openConfig and saveConfig, and closed by closeConfig or saveConfig; a second
     * openConfig before closeConfig replaces the reference to the first store.
     */
    private static RecordStore recordStore;
    /**
     * Holds the bytes behind the latest createConfigWriter stream; saveConfig writes these, so it
     * must follow that call.
     */
    private static ByteArrayOutputStream outBuffer = null;
    public static boolean ready = true;

    /**
     * Opens without creating, so a missing store throws to the caller. The store stays open until
     * closeConfig is called, unless reading record 1 fails, which closes it before throwing.
     */
    public static DataInputStream openConfig(String name) {
        try {
            recordStore = null;
            recordStore = RecordStore.openRecordStore(name, false);
            if (recordStore == null) {
                throw new Exception("Cannot open config record store: " + name);
            }
            byte[] data = recordStore.getRecord(1);
            ByteArrayInputStream arrayInput = new ByteArrayInputStream(data);
            DataInputStream stream = new DataInputStream(arrayInput);
            return stream;
        } catch (Exception e) {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception ex) {
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Closes the stream first, then the store that openConfig left open; any failure is rethrown
     * unchecked.
     */
    public static void closeConfig(DataInputStream stream) {
        try {
            stream.close();
            if (recordStore != null) {
                recordStore.closeRecordStore();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static DataOutputStream createConfigWriter() {
        outBuffer = new ByteArrayOutputStream();
        return new DataOutputStream(outBuffer);
    }

    public static void saveConfig(String name, DataOutputStream stream) {
        try {
            try {
                recordStore = null;
                // Flushing moves pending bytes into outBuffer, which is where the data is copied
                // from.
                stream.flush();
                byte[] data = outBuffer.toByteArray();

                // Opening with create set to true makes a missing store. In an empty store the
                // data is added as the first record, which RMS numbers 1; in an existing store
                // record 1 is overwritten.
                recordStore = RecordStore.openRecordStore(name, true);

                if (recordStore.getNumRecords() == 0) {
                    recordStore.addRecord(data, 0, data.length);
                } else {
                    recordStore.setRecord(1, data, 0, data.length);
                }

                stream.close();
            } finally {
                // The store is closed even when writing fails, and the error is then rethrown
                // unchecked.
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the length as an int, then each char as two bytes, so "ab" takes 4 + 2 × 2 = 8 bytes;
     * readString reads the same layout back.
     */
    public static void writeString(DataOutputStream stream, String value) throws IOException {
        stream.writeInt(value.length());
        for (int i = 0; i < value.length(); i++) {
            stream.writeChar(value.charAt(i));
        }
    }

    public static StringBuffer readString(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            buffer.append(stream.readChar());
        }
        return buffer;
    }

    /**
     * Prefixes by variant: with variant 1, "/menu/x.png" becomes "/a/menu/x.png".
     */
    public static String resolvePath(String rawPath) {
        StringBuffer path = new StringBuffer();
        switch (variant) {
            case 1:
                path.append('/').append('a');
                break;
            case 2:
                path.append('/').append('b');
                break;
            default:
                path.append('/').append('c');
                break;
        }
        path.append(rawPath);
        return path.toString();
    }

    /**
     * Tries to read one int from the config. If opening or reading fails, it writes a fresh config
     * holding the int 1 and returns true; otherwise it returns false. A failed write is only
     * printed, and true is still returned.
     */
    public static boolean ensureConfig(String name) {
        boolean needsInit = false;
        try {
            DataInputStream stream = openConfig(name);
            try {
                stream.readInt();
            } finally {
                closeConfig(stream);
            }
        } catch (Exception e) {
            needsInit = true;
            try {
                DataOutputStream output = createConfigWriter();
                output.writeInt(1);
                saveConfig(name, output);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return needsInit;
    }

    /**
     * True when the named config holds a record.
     */
    public static boolean hasKey(String name) {
        try {
            // Any failure to open the store or read record 1 gives false.
            closeConfig(openConfig(name));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
