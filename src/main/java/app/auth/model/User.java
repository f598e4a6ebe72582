/*
 * Database model of a user with eight string fields: path, uid, name, mail, token, address, role
 * and number. Stored properties that have no matching field are skipped. The no-argument
 * constructor leaves every field null. Only dbPath can change after construction, and equality and
 * hashing cover all eight fields, treating null as an ordinary value.
 */
package app.auth.model;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Objects;

@IgnoreExtraProperties
public final class User {
        /**
         * This is the only non-final field. Reassigning it changes what equals and hashCode return
         * for this object.
         */
        public String dbPath;
        public final String uid;
        public final String name;
        public final String mail;
        public final String firebaseToken;
        public final String address;
        public final String role;
        public final String number;

        /**
         * Delegates to the full constructor with eight nulls, which gives an empty instance to
         * code that needs a no-argument constructor.
         */
        public User() {
            this(null, null, null,null,null,null,null,null);

        }

        /**
         * The parameters follow field order from dbPath to number; all are strings, so arguments
         * placed in the wrong positions still compile.
         */
        public User(String dbPath, String uid, String name, String mail, String firebaseToken, String address, String role, String number) {
            this.dbPath = dbPath;
            this.uid = uid;
            this.name = name;
            this.mail = mail;
            this.firebaseToken = firebaseToken;
            this.address = address;
            this.role = role;
            this.number = number;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof User)) {
                return false;
            }
            User other = (User) o;
            // Fields are checked in declaration order, and the first one that differs returns
            // false.
            if (!Objects.equals(dbPath, other.dbPath)) {
                return false;
            }
            if (!Objects.equals(uid, other.uid)) {
                return false;
            }
            if (!Objects.equals(name, other.name)) {
                return false;
            }
            if (!Objects.equals(mail, other.mail)) {
                return false;
            }
            if (!Objects.equals(firebaseToken, other.firebaseToken)) {
                return false;
            }
            if (!Objects.equals(address, other.address)) {
                return false;
            }
            if (!Objects.equals(role, other.role)) {
                return false;
            }
            if (!Objects.equals(number, other.number)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For each of the eight fields, its hash (0 for null) is added and the running sum is
            // multiplied by 31, except after the last field. An all-null User hashes to 0, and one
            // with only number set hashes to number.hashCode().
            int result = (dbPath == null ? 0 : dbPath.hashCode()) * 31;
            result = (result + (uid == null ? 0 : uid.hashCode())) * 31;
            result = (result + (name == null ? 0 : name.hashCode())) * 31;
            result = (result + (mail == null ? 0 : mail.hashCode())) * 31;
            result = (result + (firebaseToken == null ? 0 : firebaseToken.hashCode())) * 31;
            result = (result + (address == null ? 0 : address.hashCode())) * 31;
            result = (result + (role == null ? 0 : role.hashCode())) * 31;
            return result + (number != null ? number.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Every field is printed in declaration order, and a null appears as "null".
            return new StringBuilder("User(dbPath=").append(dbPath).append(", uid=").append(uid).append(", name=").append(name)
                    .append(", mail=").append(mail).append(", firebaseToken=").append(firebaseToken).append(", address=").append(address)
                    .append(", role=").append(role).append(", number=").append(number).append(')').toString();
        }
}
