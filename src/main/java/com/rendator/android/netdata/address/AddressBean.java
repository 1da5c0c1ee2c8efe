/*
 * Holds one saved address as Gson reads it and as it is passed between screens. The parcel
 * constructor reads the thirteen fields in exactly the order writeToParcel writes them, with ints
 * and strings in matching positions. Ids and region fields have only getters. Name, tel and
 * address also have setters, so they can be changed on the object after it is built.
 */
package com.rendator.android.netdata.address;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One saved address. status 2 and defaultX 1 both mark the default address. It travels between
 * screens as a Parcelable, written and read in the order of the fields.
 */
public class AddressBean implements Parcelable {
    private int id;
    private String name;
    private String tel;
    private String address;
    private String addressIntegrated;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    private int status;
    /**
     * The JSON key is default, a Java keyword, so the field carries another name and the
     * annotation maps it.
     */
    @SerializedName("default")
    private int defaultX;

    /**
     * Gives Gson and plain Java code an empty instance to fill.
     */
    public AddressBean() {
    }

    /**
     * Reads in write order. Inserting or moving one field on only one side shifts every later
     * read; for example, a read of cityName would then land on an int slot.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tel = in.readString();
        address = in.readString();
        addressIntegrated = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        districtId = in.readInt();
        districtName = in.readString();
        status = in.readInt();
        defaultX = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(address);
        dest.writeString(addressIntegrated);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(districtId);
        dest.writeString(districtName);
        dest.writeInt(status);
        // The last value written, so the parcel constructor must read it last.
        dest.writeInt(defaultX);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag.
        return 0;
    }

    /**
     * Android looks up a public static field with exactly this name to rebuild the object from a
     * parcel.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressIntegrated() {
        return addressIntegrated;
    }

    /**
     * Region ids arrive paired with their names; nothing here keeps the two in step.
     */
    public int getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getStatus() {
        return status;
    }

    public int getDefaultX() {
        return defaultX;
    }
}
