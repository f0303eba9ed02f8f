/*
 * Holds a list of RECORDSBean entries, each a flat set of fields with plain getters and setters.
 * Nearly every field is a String, including coordinates, sizes and z-order values, so callers must
 * parse them before doing arithmetic. Nothing is validated or copied: setters store exactly the
 * reference they receive.
 */
package com.example.earlylanguage.utils;

import java.util.List;

public class OriginFundMode {

    /**
     * setRECORDS stores the caller's list itself, so later changes to that list show through
     * getRECORDS; it stays null until set.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    /**
     * Nested static class, so it can be created without an OriginFundMode instance.
     */
    public static class RECORDSBean {

        /**
         * Class and subclass pairs, each with an index and a name, all kept as text.
         */
        private String ClassIndex;
        private String ClassName;
        private String SubClassIndex;
        private String SubClassName;
        /**
         * Fields describing the object itself; ObjectIndex is a String, so sorting by it compares
         * text, where "10" sorts before "9".
         */
        private String ObjectType;
        private String ObjectID;
        private String ObjectIndex;
        private String ObjectName;
        private String Description;
        private String Question;
        /**
         * Back, Object and Frame each carry an X, Y, W, H group held as Strings; a value such as
         * "120" has to be parsed before it can be used as a position or size.
         */
        private String BackX;
        private String BackY;
        private String BackW;
        private String BackH;
        private String ObjectX;
        private String ObjectY;
        private String ObjectW;
        private String ObjectH;
        private String FrameX;
        private String FrameY;
        private String FrameW;
        private String FrameH;
        /**
         * These four are typed Object, so they hold whatever was assigned, and readers must check
         * the runtime type before using one as a number.
         */
        private Object FlashCX;
        private Object FlashCY;
        private Object FlashW;
        private Object FlashH;
        /**
         * Clip and the two z-order fields are also text; OZIndex and FZIndex have to be parsed
         * before they can be compared as numbers.
         */
        private String Clip;
        private String OZIndex;
        private String FZIndex;

        public String getClassIndex() {
            return ClassIndex;
        }

        public void setClassIndex(String ClassIndex) {
            this.ClassIndex = ClassIndex;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getSubClassIndex() {
            return SubClassIndex;
        }

        public void setSubClassIndex(String SubClassIndex) {
            this.SubClassIndex = SubClassIndex;
        }

        public String getSubClassName() {
            return SubClassName;
        }

        public void setSubClassName(String SubClassName) {
            this.SubClassName = SubClassName;
        }

        public String getObjectType() {
            return ObjectType;
        }

        public void setObjectType(String ObjectType) {
            this.ObjectType = ObjectType;
        }

        public String getObjectID() {
            return ObjectID;
        }

        public void setObjectID(String ObjectID) {
            this.ObjectID = ObjectID;
        }

        public String getObjectIndex() {
            return ObjectIndex;
        }

        public void setObjectIndex(String ObjectIndex) {
            this.ObjectIndex = ObjectIndex;
        }

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String ObjectName) {
            this.ObjectName = ObjectName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public String getBackX() {
            return BackX;
        }

        public void setBackX(String BackX) {
            this.BackX = BackX;
        }

        public String getBackY() {
            return BackY;
        }

        public void setBackY(String BackY) {
            this.BackY = BackY;
        }

        public String getBackW() {
            return BackW;
        }

        public void setBackW(String BackW) {
            this.BackW = BackW;
        }

        public String getBackH() {
            return BackH;
        }

        public void setBackH(String BackH) {
            this.BackH = BackH;
        }

        public String getObjectX() {
            return ObjectX;
        }

        public void setObjectX(String ObjectX) {
            this.ObjectX = ObjectX;
        }

        public String getObjectY() {
            return ObjectY;
        }

        public void setObjectY(String ObjectY) {
            this.ObjectY = ObjectY;
        }

        public String getObjectW() {
            return ObjectW;
        }

        public void setObjectW(String ObjectW) {
            this.ObjectW = ObjectW;
        }

        public String getObjectH() {
            return ObjectH;
        }

        public void setObjectH(String ObjectH) {
            this.ObjectH = ObjectH;
        }

        public String getFrameX() {
            return FrameX;
        }

        public void setFrameX(String FrameX) {
            this.FrameX = FrameX;
        }

        public String getFrameY() {
            return FrameY;
        }

        public void setFrameY(String FrameY) {
            this.FrameY = FrameY;
        }

        public String getFrameW() {
            return FrameW;
        }

        public void setFrameW(String FrameW) {
            this.FrameW = FrameW;
        }

        public String getFrameH() {
            return FrameH;
        }

        public void setFrameH(String FrameH) {
            this.FrameH = FrameH;
        }

        public Object getFlashCX() {
            return FlashCX;
        }

        public void setFlashCX(Object FlashCX) {
            this.FlashCX = FlashCX;
        }

        public Object getFlashCY() {
            return FlashCY;
        }

        public void setFlashCY(Object FlashCY) {
            this.FlashCY = FlashCY;
        }

        public Object getFlashW() {
            return FlashW;
        }

        public void setFlashW(Object FlashW) {
            this.FlashW = FlashW;
        }

        public Object getFlashH() {
            return FlashH;
        }

        public void setFlashH(Object FlashH) {
            this.FlashH = FlashH;
        }

        public String getClip() {
            return Clip;
        }

        public void setClip(String Clip) {
            this.Clip = Clip;
        }

        public String getOZIndex() {
            return OZIndex;
        }

        public void setOZIndex(String OZIndex) {
            this.OZIndex = OZIndex;
        }

        public String getFZIndex() {
            return FZIndex;
        }

        public void setFZIndex(String FZIndex) {
            this.FZIndex = FZIndex;
        }
    }
}
