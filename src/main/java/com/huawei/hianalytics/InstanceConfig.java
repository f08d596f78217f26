/*
 * Mutable config of one analytics instance, with one single-field setter per field and a copy
 * constructor that fills every field through those setters. The setter names don't match the
 * fields they write, and Java picks an overload by the static type of the argument, so one name
 * writes different fields: klm(String) sets ijk, klm(boolean) sets ikl, klm(int) sets def and
 * klm(Boolean) sets e.
 */
package com.huawei.hianalytics;

import java.util.Map;

public class InstanceConfig {
    public String ghi;
    public String hij;
    public String fgh;
    public String efg;
    public String c;
    public boolean klm;
    public boolean ikl;
    /**
     * Boxed, so these three can hold null; the copy constructor passes them through the Boolean
     * overloads, which keeps a null as null.
     */
    public Boolean d;
    public Boolean e;
    public Boolean f;
    public int g;
    public String h;
    public String ijk;
    public String b;
    public Map<String, String> a;
    public String lmn;
    /**
     * Defaults: def 30, cde 7, g 1, c "", bcd false.
     */
    public int def = 30;
    public int cde = 7;
    public boolean bcd = false;
    public ConfigDetail configDetail = new ConfigDetail();

    /**
     * c and g get their defaults here rather than at their declarations, and the copy constructor
     * repeats both lines before overwriting them.
     */
    public InstanceConfig() {
        this.c = "";
        this.g = 1;
    }

    /**
     * The name and the field cross over: efg writes fgh, and fgh below writes efg.
     */
    public void efg(String value) {
        this.fgh = value;
    }

    public void fgh(String value) {
        this.efg = value;
    }

    public void ghi(String value) {
        this.ghi = value;
    }

    public void hij(String value) {
        this.c = value;
    }

    public void ijk(String value) {
        this.h = value;
    }

    public void ikl(Boolean value) {
        this.f = value;
    }

    public void klm(Boolean value) {
        this.e = value;
    }

    public void lmn(Boolean value) {
        this.d = value;
    }

    /**
     * The overloads are told apart only by parameter type; changing a field's type silently
     * changes which field the copy constructor writes.
     */
    public void ikl(int value) {
        this.g = value;
    }

    public void klm(boolean value) {
        this.ikl = value;
    }

    public void lmn(Map<String, String> map) {
        this.a = map;
    }

    public void ikl(String value) {
        this.hij = value;
    }

    public void klm(String value) {
        this.ijk = value;
    }

    public void lmn(boolean value) {
        this.klm = value;
    }

    public void ikl(boolean value) {
        this.bcd = value;
    }

    public void klm(int value) {
        this.def = value;
    }

    public void lmn(int value) {
        this.cde = value;
    }

    /**
     * When configDetail is null, a new empty ConfigDetail is returned but not stored, so changes
     * to it are lost.
     */
    public ConfigDetail getConfigDetail() {
        ConfigDetail configDetail = this.configDetail;
        return configDetail == null ? new ConfigDetail() : configDetail;
    }

    public void lmn(String value) {
        this.b = value;
    }

    /**
     * Each call resolves by the source field's type, for example lmn(other.klm) picks lmn(boolean)
     * and sets klm, lmn(other.cde) picks lmn(int) and sets cde, lmn(other.b) picks lmn(String) and
     * sets b, and lmn(other.d) picks lmn(Boolean) and sets d, so every field ends up with the same
     * value as in the source.
     */
    public InstanceConfig(InstanceConfig other) {
        this.c = "";
        this.g = 1;
        // The ConfigDetail and the map are shared with the source, not copied; changing them
        // through one InstanceConfig also changes the other.
        this.configDetail = other.configDetail;
        lmn(other.klm);
        klm(other.ijk);
        ikl(other.hij);
        ghi(other.ghi);
        efg(other.fgh);
        hij(other.c);
        fgh(other.efg);
        klm(other.ikl);
        klm(other.def);
        lmn(other.cde);
        ikl(other.bcd);
        lmn(other.a);
        lmn(other.b);
        lmn(other.d);
        klm(other.e);
        ikl(other.f);
        ikl(other.g);
        ijk(other.h);
    }
}
