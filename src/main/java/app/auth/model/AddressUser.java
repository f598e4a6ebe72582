/*
 * Immutable value holding a database path, a street, a name and a role, with equality over all
 * four fields, a hash that matches it and a readable string form.
 */
package app.auth.model;

import java.util.Objects;

public final class AddressUser {
        public final String dbPath;
        public final String street;
        public final String name;
        public final String role;

        public AddressUser(String dbPath, String street, String name, String role) {
            this.dbPath = dbPath;
            this.street = street;
            this.name = name;
            this.role = role;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AddressUser)) {
                return false;
            }
            AddressUser other = (AddressUser) o;
            // All four fields are compared with Objects.equals, so two nulls count as equal, and
            // the first field that differs returns false.
            if (!Objects.equals(dbPath, other.dbPath)) {
                return false;
            }
            if (!Objects.equals(street, other.street)) {
                return false;
            }
            if (!Objects.equals(name, other.name)) {
                return false;
            }
            if (!Objects.equals(role, other.role)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is ((h(dbPath)*31 + h(street))*31 + h(name))*31 + h(role), where null
            // counts as 0 for the first three fields; for example, a value with only role set
            // hashes to role.hashCode().
            int result = (dbPath == null ? 0 : dbPath.hashCode()) * 31;
            result = (result + (street == null ? 0 : street.hashCode())) * 31;
            result = (result + (name != null ? name.hashCode() : 0)) * 31;
            return role.hashCode() + result;
        }

        @Override
        public String toString() {
            // The path is labelled dbpath here, in lower case, unlike the field name.
            return new StringBuilder("AddressUser(dbpath=").append(dbPath).append(", street=").append(street).append(", name=").append(name)
                    .append(", role=").append(role).append(')').toString();
        }
}
