/*
 * Supplies the bean that the util tests build, query, check, copy and compare. The id field comes
 * from the superclass TestEntity, so reflection tests can look for a field declared one level up.
 * Equality and hashing use only id, name and type, so two users with different addresses are
 * equal.
 */
package cn.lanrolin.util;

import java.io.Serializable;
import java.util.Objects;

/** Bean the util tests query, check, copy and compare; id is declared on the superclass. */
public class TestUser extends TestEntity {
    public String name;
    public Integer type;
    public Address address;

    public TestUser() {
    }

    public TestUser(Long id, String name, Integer type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TestUser)) {
            return false;
        }
        TestUser user = (TestUser) o;
        // The address field is left out, so the clone test has to check the nested Address by
        // identity and by content on its own.
        return Objects.equals(id, user.id) && Objects.equals(name, user.name) && Objects.equals(type, user.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type);
    }

    @Override
    public String toString() {
        // Only the name is printed, which lets tests compare whole lists as text such as "[c, b]".
        // A null name prints as null.
        return name;
    }

    public static class Address implements Serializable {
        public String city;
    }
}

/**
 * The class is package-private and declares only id, so TestUser inherits it instead of declaring
 * it.
 */
class TestEntity implements Serializable {
    public Long id;
}
