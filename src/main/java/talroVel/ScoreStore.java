package talroVel;

import javax.microedition.rms.RecordStore;

/**
 * Keeps a value in a record store of its own name
 */
public final class ScoreStore {

    /**
     * saves value as the store's one record
     */
    static void save(String name, String value) {
        try {
            // true creates the store on first use, so a missing store is not an error.
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                // The first record added gets id 1, and save never adds a second one.
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("in ScoreStore.save(): " + e);
        }
    }

    /**
     * loads the saved value, "" when there is none
     */
    static String load(String name) {
        String value = "";
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() > 0) {
                // The bytes are read with the platform default encoding, the same one that save
                // writes with.
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("in ScoreStore.load(): " + e);
        }
        return value;
    }
}
