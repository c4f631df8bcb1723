/*
 * Immutable holder of five ID-card text fields, made only through its Builder and moved between
 * screens as a Parcelable. writeToParcel writes name, ID number, address, authority and validity
 * date in that order, and CREATOR reads them back through the Builder in the same order, so both
 * lists must change together. Any field may be null, since the Builder starts with nulls and a
 * Parcel string can carry null.
 */
package com.tencent.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields read from an ID card, passed between screens under "idcard_info".
 */
public class IDCardInfo implements Parcelable {
    private final String name;
    private final String IDcard;
    private final String IDcard_address;
    private final String authority;
    private final String valid_date;

    /**
     * Copies the builder's values once; later builder calls don't change this instance.
     */
    private IDCardInfo(Builder builder) {
        this.name = builder.name;
        this.IDcard = builder.IDcard;
        this.IDcard_address = builder.IDcard_address;
        this.authority = builder.authority;
        this.valid_date = builder.valid_date;
    }

    public String getName() {
        return name;
    }

    public String getIDcard() {
        return IDcard;
    }

    public String getIDcard_address() {
        return IDcard_address;
    }

    public String getAuthority() {
        return authority;
    }

    public String getValid_date() {
        return valid_date;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(IDcard);
        dest.writeString(IDcard_address);
        dest.writeString(authority);
        dest.writeString(valid_date);
    }

    /**
     * Reads the strings in writeToParcel's order; swapping two reads would put, for example, the
     * address into the ID number.
     */
    public static final Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel in) {
            return new Builder().name(in.readString()).IDcard(in.readString())
                    .IDcard_address(in.readString()).authority(in.readString())
                    .valid_date(in.readString()).build();
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };

    /**
     * Each setter returns the builder for chaining; build may be called again and each call makes
     * a new instance from the current values.
     */
    public static class Builder {
        private String name;
        private String IDcard;
        private String IDcard_address;
        private String authority;
        private String valid_date;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder IDcard(String IDcard) {
            this.IDcard = IDcard;
            return this;
        }

        public Builder IDcard_address(String IDcard_address) {
            this.IDcard_address = IDcard_address;
            return this;
        }

        public Builder authority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder valid_date(String valid_date) {
            this.valid_date = valid_date;
            return this;
        }

        public IDCardInfo build() {
            return new IDCardInfo(this);
        }
    }
}
