/*
 * Checks QueryReflection's field listing and lookup. The list holds a class's own fields first,
 * then those inherited from its superclass. Static and final fields are skipped unless their
 * switches are turned off. A name or a predicate narrows the list. getField also searches
 * superclasses and either throws or returns null for an unknown name.
 */
package cn.lanrolin.util.query;

import cn.lanrolin.util.TestUser;
import cn.lanrolin.util.domain.query.reflection.QueryReflection;
import cn.lanrolin.util.domain.query.reflection.QueryReflectionResponse;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class QueryReflectionTest {

    /**
     * The class holds one field of each kind, so the modifier switches can be told apart.
     */
    public static class Holder {
        public static String staticField;
        public final String finalField = "f";
        public String plainField;
    }

    /**
     * Reduces the fields to their names so the order can be compared as text.
     */
    private static List<String> names(List<Field> fieldList) {
        List<String> names = new ArrayList<>();
        for (Field field : fieldList) {
            names.add(field.getName());
        }
        return names;
    }

    @Test
    public void getFieldListHonoursNamesModifiersAndFilter() {
        // TestUser's own fields come in declaration order, then id from TestEntity.
        assertEquals("[name, type, address, id]", names(QueryReflection.newQuery(TestUser.class).execute().getFieldList()).toString());
        assertEquals("[id]", names(QueryReflection.newQuery(TestUser.class).addQuery("id").execute().getFieldList()).toString());
        // The predicate keeps only String fields, and name is the only one.
        assertEquals("[name]", names(QueryReflection.newQuery(TestUser.class).addQuery(field -> field.getType() == String.class).execute().getFieldList()).toString());
        // By default the static and final fields are left out.
        assertEquals("[plainField]", names(QueryReflection.newQuery(Holder.class).execute().getFieldList()).toString());
        assertEquals("[staticField, finalField, plainField]", names(QueryReflection.newQuery(Holder.class).ignoreStaticField(false).ignoreFinalField(false).execute().getFieldList()).toString());
        // This response is taken before a query on another class runs, and it must still list
        // TestUser's fields.
        QueryReflectionResponse first = QueryReflection.newQuery(TestUser.class).execute();
        QueryReflection.newQuery(Holder.class).execute();
        assertEquals("[name, type, address, id]", names(first.getFieldList()).toString());
    }

    @Test
    public void getFieldSearchesSuperclasses() {
        // The field id is found on the superclass and reports TestEntity as its declaring class.
        assertEquals("TestEntity", QueryReflection.newQuery(TestUser.class).execute().getField("id").getDeclaringClass().getSimpleName());
        try {
            QueryReflection.newQuery(TestUser.class).execute().getField("missing");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("类字段不存在!字段名:missing,类名:" + TestUser.class.getName(), e.getMessage());
        }
        // ignoreNotExistField makes the lookup of an unknown field return null instead of
        // throwing.
        assertNull(QueryReflection.newQuery(TestUser.class).ignoreNotExistField(true).execute().getField("missing"));
    }
}
