/*
 * Rebuilds a ContactAbstract from a Parcel for Android's Parcelable machinery, with
 * createFromParcel and newArray delegating to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContactAbstractCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel in) {
      return this.readFromParcel(in);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newContactArray(size);
   }

   /**
    * Fields are read in a fixed order: name, head URL, roaming number, web URL, notes, phones,
    * organizations, aliases. The parcel must have been written in exactly this sequence.
    */
   public ContactAbstract readFromParcel(Parcel in) {
      ContactAbstract contact = new ContactAbstract();
      contact.mName = in.readString();
      contact.mHeadUrl = in.readString();
      ContactAbstract.setRoamingNumberOf(contact, in.readString());
      ContactAbstract.setWebUrlOf(contact, in.readString());
      contact.mNotes = in.readString();
      // readArray yields an Object[], which Arrays.copyOf turns into a typed array; a null array
      // leaves the field unset.
      Object[] arrays = in.readArray(String.class.getClassLoader());
      if(arrays != null) {
         contact.phones = Arrays.copyOf(arrays, arrays.length, String[].class);
      }

      arrays = in.readArray(ContactAbstractCache.CacheOrganization.class.getClassLoader());
      if(arrays != null) {
         contact.organizations = Arrays.copyOf(arrays, arrays.length, ContactAbstractCache.CacheOrganization[].class);
      }

      contact.aliases = (ArrayList)in.readSerializable();
      return contact;
   }

   public ContactAbstract[] newContactArray(int size) {
      return new ContactAbstract[size];
   }
}
