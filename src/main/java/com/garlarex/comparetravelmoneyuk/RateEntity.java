/*
 * Holds five strings for one quote and moves them between screens as a Parcelable. writeToParcel
 * writes source, rate, name, vendor and updated_at in that order, and the Parcel constructor reads
 * them back in the same order, so the two must always change together. The accessors a to d return
 * rate, name, vendor and updated_at.
 */
package com.garlarex.comparetravelmoneyuk;

import android.os.Parcel;
import android.os.Parcelable;

//One vendor's rate for a currency, parcelled from FetchTask to Rate_Activity
public class RateEntity implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RateEntityCreator();

	/**
	 * Written to the parcel but returned by no accessor.
	 */
	private String source;
	private String rate;
	private String name;
	private String vendor;
	private String updated_at;

	public RateEntity(String source, String rate, String name, String vendor, String updated_at)
	{
		this.source = source;
		this.rate = rate;
		this.name = name;
		this.vendor = vendor;
		this.updated_at = updated_at;
	}

	// Reads the fields in the order writeToParcel writes them.
	public RateEntity(Parcel parcel)
	{
		this(parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString());
	}

	public String a() {
		return this.rate;
	}

	public String b() {
		return this.name;
	}

	public String c() {
		return this.vendor;
	}

	public String d() {
		return this.updated_at;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.source);
		dest.writeString(this.rate);
		dest.writeString(this.name);
		dest.writeString(this.vendor);
		dest.writeString(this.updated_at);
	}
}
