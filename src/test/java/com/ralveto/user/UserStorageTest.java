/*
 * Checks UserStorage's stored text, where each entry reads name:token:third value:null and entries
 * are joined by '#'. Saving a list replaces every entry of the same name, and saveUser puts the
 * new user in front of the others while keeping them.
 */
package com.ralveto.user;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserStorageTest {

    @Test
    public void savingAUserReplacesEveryStoredEntryOfTheSameName() {
        UserStorage storage = new UserStorage();
        storage.saveUsers(Arrays.asList(new UserInfo("amy", "t1", "1"), new UserInfo("amy", "t2", "1")));

        storage.saveUsers(Collections.singletonList(new UserInfo("amy", "t3", "1")));

        // Both "amy" entries from the first save are gone, and only t3 is left.
        assertEquals("amy:t3:1:null#", storage.readContent());
    }

    @Test
    public void savingOneUserKeepsTheOthersInTheirStoredForm() {
        UserStorage storage = new UserStorage();
        storage.saveUsers(Arrays.asList(new UserInfo("amy", "t1", "1"), new UserInfo("bob", "t2", "2")));

        storage.saveUser(new UserInfo("cat", "t3", "3"));

        assertEquals("cat:t3:3:null#amy:t1:1:null#bob:t2:2:null", storage.readContent());
    }
}
