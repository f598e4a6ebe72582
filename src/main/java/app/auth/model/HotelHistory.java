/*
 * Mutable pair of a tag id and a nickname, with value equality over both fields. The no-argument
 * constructor starts both fields as empty strings.
 */
package app.auth.model;

import java.util.Objects;

public final class HotelHistory {
        public String tagId;
        public String nickname;

        /**
         * Empty strings rather than nulls, so two default instances are equal, and each hashes to
         * 0*31 + 0 = 0.
         */
        public HotelHistory() {
            this.tagId = "";
            this.nickname = "";
        }

        public HotelHistory(String tagId, String nickname) {
            this.tagId = tagId;
            this.nickname = nickname;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HotelHistory)) {
                return false;
            }
            HotelHistory other = (HotelHistory) o;
            // The tag id is compared first and then the nickname; a null on both sides counts as a
            // match.
            if (!Objects.equals(tagId, other.tagId)) {
                return false;
            }
            if (!Objects.equals(nickname, other.nickname)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is h(tagId)*31 + h(nickname), with null as 0; for example, tagId "" and
            // nickname "a" give 0*31 + 97 = 97.
            int result = (tagId == null ? 0 : tagId.hashCode()) * 31;
            return result + (nickname != null ? nickname.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("HotelHistory(tagId=").append(tagId).append(", nikcname=").append(nickname).append(')').toString();
        }
}
