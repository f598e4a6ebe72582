/*
 * Immutable record of seven strings for a pending entry: name, mail, apartment number, token,
 * role, uid and database path. Equality covers all seven fields in declaration order, the hash is
 * built over the same order, and the string form lists every field.
 */
package app.auth.model;

import java.util.Objects;

public final class Pending {
        public final String name;
        public final String mail;
        public final String apartmentNo;
        public final String token;
        public final String role;
        public final String uid;
        public final String dbPath;

        /**
         * All seven parameters are strings in field order, so passing two of them in swapped
         * positions still compiles.
         */
        public Pending(String name, String mail, String apartmentNo, String token, String role, String uid, String dbPath) {
            this.name = name;
            this.mail = mail;
            this.apartmentNo = apartmentNo;
            this.token = token;
            this.role = role;
            this.uid = uid;
            this.dbPath = dbPath;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Pending)) {
                return false;
            }
            Pending other = (Pending) o;
            // The fields are compared in declaration order, and the first mismatch returns false;
            // Objects.equals treats two nulls as equal.
            if (!Objects.equals(name, other.name)) {
                return false;
            }
            if (!Objects.equals(mail, other.mail)) {
                return false;
            }
            if (!Objects.equals(apartmentNo, other.apartmentNo)) {
                return false;
            }
            if (!Objects.equals(token, other.token)) {
                return false;
            }
            if (!Objects.equals(role, other.role)) {
                return false;
            }
            if (!Objects.equals(uid, other.uid)) {
                return false;
            }
            if (!Objects.equals(dbPath, other.dbPath)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each step adds the next field's hash and multiplies by 31, and the last field is
            // added without a multiply. If every field hashed to 1, the result would be 31^6 +
            // 31^5 + ... + 1 = 917087137.
            int result = name.hashCode() * 31;
            result = (mail.hashCode() + result) * 31;
            result = (apartmentNo.hashCode() + result) * 31;
            result = (token.hashCode() + result) * 31;
            result = (role.hashCode() + result) * 31;
            result = (uid.hashCode() + result) * 31;
            return dbPath.hashCode() + result;
        }

        @Override
        public String toString() {
            return new StringBuilder("Pending(name=").append(name).append(", mail=").append(mail).append(", apartmentNo=").append(apartmentNo)
                    .append(", token=").append(token).append(", role=").append(role).append(", uid=").append(uid)
                    .append(", dbPath=").append(dbPath).append(')').toString();
        }
}
