/*
 * Test table entity: each annotated public field is a column whose SQL type is given in its
 * annotation. The getters and setters read and write those fields directly, while the id lives in
 * the entity's SqliteMapping.
 */
package com.talranix.demand.activity;

import annotations.DatabaseAnnotation.IDatabaseAnnotation;

import obj.CBaseEntity;

/**
 * Table used by Demo_Aty to exercise SqliteMapping; the entity id is the row id.
 */
public class DBTestEntity extends CBaseEntity {
    /**
     * Strings default to "", so a new row never holds null in these columns.
     */
    @IDatabaseAnnotation(maxLength = 50, type = " VARCHAR(%s) ")
    public String name = "";
    @IDatabaseAnnotation(maxLength = 10, type = " VARCHAR(%s) ")
    public String sex = "";
    @IDatabaseAnnotation(maxLength = 20, type = " VARCHAR(%s) ")
    public String phone = "";
    /**
     * Numeric and boolean columns carry only a type and no maxLength.
     */
    @IDatabaseAnnotation(type = " INTEGER ")
    public int age;
    @IDatabaseAnnotation(maxLength = 30, type = " VARCHAR(%s) ")
    public String birthday = "";
    @IDatabaseAnnotation(type = " FLOAT ")
    public float price;
    @IDatabaseAnnotation(maxLength = 19, type = " decimal(%s,%s) ")
    public long timeSpace;
    /**
     * A double field that is declared with the FLOAT column type.
     */
    @IDatabaseAnnotation(type = " FLOAT ")
    public double gps;
    @IDatabaseAnnotation(type = " BOOLEAN ")
    public boolean read;

    /**
     * There is no id field here; reading and writing the id both go through the mapping object, so
     * they always agree with what the mapping stores.
     */
    public String getEntityID() {
        return getSqliteMapping().getID();
    }

    public void setEntityID(String id) {
        getSqliteMapping().setID(id);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public long getTimeSpace() { return timeSpace; }
    public void setTimeSpace(long timeSpace) { this.timeSpace = timeSpace; }
    public double getGps() { return gps; }
    public void setGps(double gps) { this.gps = gps; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
