/*
 * Mutable holder for a horse's entry and breeding details, with string fields and plain getters
 * and setters, built through the implicit no-argument constructor and filled by setters. Unlike
 * Detail, it has no all-fields constructor and does not implement Serializable. It carries
 * horse_index where Detail has horse_code, and a single stakes_won where Detail has separate
 * season and total stakes.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

/**
 * No equals or hashCode is declared, so two instances with identical fields are still unequal and
 * count as distinct keys in a HashSet or HashMap.
 */
public class OserHistoryDetails {
        /**
         * All fields start null, since the only constructor is the one Java supplies, so a getter
         * returns null until its setter has run.
         */
        private String race_no;
        private String meeting_date;
        private String horse_index;
        private String venue;
        private String starter_no;
        private String seq_no;
        private String owner;
        private String country;
        private String sex;
        private String colour;
        /**
         * Counts and stakes_won are strings and must be parsed before any numeric comparison or
         * sum.
         */
        private String no_of_1_2_3_starts;
        private String stakes_won;
        private String sire;
        private String dam;

        /**
         * Getters return the stored value unchanged, with none of the placeholder substitution
         * that History applies.
         */
        public String getColour() {
                return colour;
        }

        public String getCountry() {
                return country;
        }

        public String getDam() {
                return dam;
        }

        public String getHorse_index() {
                return horse_index;
        }

        public String getMeeting_date() {
                return meeting_date;
        }

        public String getNo_of_1_2_3_starts() {
                return no_of_1_2_3_starts;
        }

        public String getOwner() {
                return owner;
        }

        public String getRace_no() {
                return race_no;
        }

        public String getSeq_no() {
                return seq_no;
        }

        public String getSex() {
                return sex;
        }

        public String getSire() {
                return sire;
        }

        public String getStakes_won() {
                return stakes_won;
        }

        public String getStarter_no() {
                return starter_no;
        }

        public String getVenue() {
                return venue;
        }

        /**
         * Setters accept any value, null and empty included, without trimming or checks.
         */
        public void setColour(String colour) {
                this.colour = colour;
        }

        public void setCountry(String country) {
                this.country = country;
        }

        public void setDam(String dam) {
                this.dam = dam;
        }

        public void setHorse_index(String horse_index) {
                this.horse_index = horse_index;
        }

        public void setMeeting_date(String meeting_date) {
                this.meeting_date = meeting_date;
        }

        public void setNo_of_1_2_3_starts(String no_of_1_2_3_starts) {
                this.no_of_1_2_3_starts = no_of_1_2_3_starts;
        }

        public void setOwner(String owner) {
                this.owner = owner;
        }

        public void setRace_no(String race_no) {
                this.race_no = race_no;
        }

        public void setSeq_no(String seq_no) {
                this.seq_no = seq_no;
        }

        public void setSex(String sex) {
                this.sex = sex;
        }

        public void setSire(String sire) {
                this.sire = sire;
        }

        public void setStakes_won(String stakes_won) {
                this.stakes_won = stakes_won;
        }

        public void setStarter_no(String starter_no) {
                this.starter_no = starter_no;
        }

        public void setVenue(String venue) {
                this.venue = venue;
        }
}
