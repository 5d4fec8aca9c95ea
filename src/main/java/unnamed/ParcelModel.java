/*
 * Wraps a result so it can cross processes. The code and text go into the Parcel by value, while
 * the stream goes as a live Binder. parse reads the three fields back in the order writeToParcel
 * wrote them, so a change to one must be made to the other.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A result carried across a Binder: a status code, its description and the byte stream to read the
 * data from. writeToParcel and parse keep the same order: code, desc, stream.
 */
public class ParcelModel implements Parcelable {
    /**
     * Android finds this static field by name when it rebuilds a ParcelModel from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    private int code;
    private String desc;
    private IParcelableInputStream inputStream;

    public ParcelModel(int code, String desc, IParcelableInputStream inputStream) {
        this.code = code;
        this.desc = desc;
        this.inputStream = inputStream;
    }

    /**
     * Reads a model written by writeToParcel; the stream comes back as a Proxy in another process.
     */
    static ParcelModel parse(Parcel source) {
        int code = source.readInt();
        String desc = source.readString();
        // asInterface returns the local object when the binder lives in this process, and a Proxy
        // otherwise.
        IParcelableInputStream inputStream = IParcelableInputStream.Stub.asInterface(source.readStrongBinder());
        return new ParcelModel(code, desc, inputStream);
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public IParcelableInputStream getInputStream() {
        return inputStream;
    }

    @Override
    public int describeContents() {
        // Zero because the written contents hold no file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(desc);
        // Only the binder is written, not the bytes, so the reader pulls the data through calls
        // back to the writing side.
        dest.writeStrongBinder(inputStream.asBinder());
    }
}
