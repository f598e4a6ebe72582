/*
 * Value record of a history entry made of four strings: type, tag id, millis and access. Only
 * tagId can change after construction; equality and hashing cover all four fields.
 */
package app.auth.model;

import java.util.Objects;

public final class HistoryData {
        public final String type;
        /**
         * This is the only non-final field. Reassigning it while the object sits in a hash set or
         * map changes its hash and its equality.
         */
        public String tagId;
        public final String millis;
        public final String access;

        public HistoryData(String type, String tagId, String millis, String access) {
            this.type = type;
            this.tagId = tagId;
            this.millis = millis;
            this.access = access;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HistoryData)) {
                return false;
            }
            HistoryData other = (HistoryData) o;
            if (!Objects.equals(type, other.type)) {
                return false;
            }
            // Objects.equals treats two null tag ids as equal.
            if (!Objects.equals(tagId, other.tagId)) {
                return false;
            }
            if (!Objects.equals(millis, other.millis)) {
                return false;
            }
            if (!Objects.equals(access, other.access)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is ((h(type)*31 + h(tagId))*31 + h(millis))*31 + h(access), where null
            // counts as 0 for type, tagId and access.
            int result = (type == null ? 0 : type.hashCode()) * 31;
            result = (result + (tagId == null ? 0 : tagId.hashCode())) * 31;
            result = (millis.hashCode() + result) * 31;
            return result + (access != null ? access.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Fields appear in declaration order, and a null prints as "null".
            return new StringBuilder("HistoryData(type=").append(type).append(", tagId=").append(tagId).append(", millis=").append(millis)
                    .append(", access=").append(access).append(')').toString();
        }
}
