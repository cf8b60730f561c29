/*
 * Unit checks for storage and small helpers. Stores built with the same StorageConfig read each
 * other's preferences, while a renamed copy sees none and leaves DEFAULT unchanged.
 * Result.exceptionOf unwraps only a Failure. ProxyFactory routes a proxy to its handler, or gives
 * null without one. The VoidValue and NullSentinel singletons print fixed strings.
 */
package com.calmelin.mobilebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import coroutines.NullSentinel;

import java.lang.reflect.InvocationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reflect.ProxyFactory;
import result.Failure;
import result.Result;
import result.ValueHolder;
import result.VoidValue;
import storage.PreferencesStore;
import storage.StorageConfig;

@RunWith(RobolectricTestRunner.class)
public class StoreAndHelpersTest {

    @Test
    public void storesWithOneConfigShareValuesAndACopyDoesNot() throws Exception {
        StorageConfig other = StorageConfig.DEFAULT.copy();
        other.storageName = "Other";
        // commit writes synchronously, so the next store sees the value at once.
        new PreferencesStore(RuntimeEnvironment.getApplication(), StorageConfig.DEFAULT).preferences.edit().putString("k", "v").commit();
        assertEquals("v", new PreferencesStore(RuntimeEnvironment.getApplication(), StorageConfig.DEFAULT).preferences.getString("k", null));
        assertNull(new PreferencesStore(RuntimeEnvironment.getApplication(), other).preferences.getString("k", null));
        // Renaming the copy must not have changed the shared DEFAULT.
        assertEquals("CapacitorStorage", StorageConfig.DEFAULT.storageName);
    }

    @Test
    public void helpersBehaveAsTheirCommentsSay() {
        Exception failure = new IllegalStateException();
        assertSame(failure, Result.exceptionOf(new Failure(failure)));
        // A bare exception is not a Failure, so it gives null, and so does null itself.
        assertNull(Result.exceptionOf(failure));
        assertNull(Result.exceptionOf(null));
        InvocationHandler handler = (proxy, method, args) -> "held";
        assertEquals("held", ((ValueHolder) ProxyFactory.newProxy(ValueHolder.class, handler)).getValue());
        assertNull(ProxyFactory.newProxy(ValueHolder.class, null));
        assertEquals("kotlin.Unit", VoidValue.INSTANCE.toString());
        assertEquals("<NULL>", NullSentinel.nullSentinel.toString());
    }
}
