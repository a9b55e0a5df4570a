/*
 * Rebuilds RateEntity objects from a Parcel through RateEntity's Parcel constructor, and creates
 * typed RateEntity arrays of a given size, as Parcelable.Creator requires.
 */
package com.garlarex.comparetravelmoneyuk;

import android.os.Parcel;
import android.os.Parcelable;

//Creates rate entity 
class RateEntityCreator implements Parcelable.Creator {
	
	@Override
	public RateEntity createFromParcel(Parcel source) {
		return createRateEntity(source);
	}

	public RateEntity createRateEntity(Parcel parcel)
	{
		return new RateEntity(parcel);
	}

    @Override
    public RateEntity[] newArray(int size) {
    	return newRateEntityArray(size);
    }
    
    public RateEntity[] newRateEntityArray(int size)
    {
    	return new RateEntity[size];
    }
}
