package com.ralvevex.app11092.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvevex.app11092.model.file.attachmentmodel.AttachmentModel;
import com.ralvevex.app11092.model.serverattachment.ServerAttachment;

/**
 * An attachment of a post being written: either a file picked on the device ({@link #localAttachment})
 * or one the edited post already has on the server ({@link #serverAttachment}); the other is null.
 * Java, so that callers may read either side without a null check.
 */
public class FeedAttachment implements Parcelable {

    private final AttachmentModel localAttachment;
    private final ServerAttachment serverAttachment;

    private FeedAttachment(AttachmentModel localAttachment, ServerAttachment serverAttachment) {
        this.localAttachment = localAttachment;
        this.serverAttachment = serverAttachment;
    }

    public static FeedAttachment newLocalAttachmentInstance(AttachmentModel attachment) {
        return new FeedAttachment(attachment, null);
    }

    public static FeedAttachment newServerAttachmentInstance(ServerAttachment attachment) {
        return new FeedAttachment(null, attachment);
    }

    public AttachmentModel getLocalAttachment() {
        return localAttachment;
    }

    public ServerAttachment getServerAttachment() {
        return serverAttachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(localAttachment, flags);
        dest.writeSerializable(serverAttachment);
    }

    public static final Creator<FeedAttachment> CREATOR = new Creator<FeedAttachment>() {
        @Override
        public FeedAttachment createFromParcel(Parcel source) {
            return new FeedAttachment(source.<AttachmentModel>readParcelable(AttachmentModel.class.getClassLoader()),
                    (ServerAttachment) source.readSerializable());
        }

        @Override
        public FeedAttachment[] newArray(int size) {
            return new FeedAttachment[size];
        }
    };
}
