/*
 * Checks BeanCopy in two ways. A deep clone must equal its source yet hold its own Address
 * instance. The two property copies differ only in how they treat null source values.
 */
package cn.lanrolin.util.beanCopy;

import cn.lanrolin.util.TestUser;
import cn.lanrolin.util.domain.beanCopy.BeanCopy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

public class BeanCopyTest {

    @Test
    public void deepCloneCopiesNestedObjects() {
        TestUser user = new TestUser(1L, "a", 2);
        user.address = new TestUser.Address();
        user.address.city = "x";
        TestUser clone = (TestUser) BeanCopy.deepCloneObject(user);
        // equals ignores address, so the two lines below check the nested copy separately: it must
        // be a distinct object that still carries city "x".
        assertEquals(user, clone);
        assertNotSame(user.address, clone.address);
        assertEquals("x", clone.address.city);
    }

    @Test
    public void copyPropertiesCopiesNullsButCopyNullPropertiesKeepsTarget() {
        TestUser source = new TestUser(1L, null, 3);
        TestUser target = new TestUser(9L, "kept", 9);
        // The source name is null, so copyNullProperties keeps the target's "kept" while id and
        // type become 1 and 3.
        BeanCopy.copyNullProperties(source, target);
        assertEquals(new TestUser(1L, "kept", 3), target);
        // The plain copy also copies the null, so after it the target's name is null.
        BeanCopy.copyProperties(source, target);
        assertNull(target.name);
        assertEquals(Long.valueOf(1L), target.id);
    }
}
