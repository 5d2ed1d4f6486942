/*
 * Holds three lists. Each album carries its template items, each hot key is a text with a colour
 * and a path, and each kind can travel between screens as a Parcelable. kinds is an ArrayList, the
 * type that Bundle.putParcelableArrayList and Intent.putParcelableArrayListExtra take. Only
 * hot_keys and kinds have setters; albums and their items are read-only.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home sort tab: albums of templates, hot search keys and kinds of material.
 */
public class HomeShowRetBean {
    private List<AlbumsBean> albums;
    private List<HotKeysBean> hot_keys;
    private ArrayList<KindsBean> kinds;

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public List<HotKeysBean> getHot_keys() {
        return hot_keys;
    }

    public void setHot_keys(List<HotKeysBean> hot_keys) {
        this.hot_keys = hot_keys;
    }

    public ArrayList<KindsBean> getKinds() {
        return kinds;
    }

    public void setKinds(ArrayList<KindsBean> kinds) {
        this.kinds = kinds;
    }

    /**
     * An album of templates; as a BaseBean it also carries the canLoadMore paging flag.
     */
    public static class AlbumsBean extends BaseBean {
        private int id;
        private String title;
        private String color;
        private String search_key;
        private int sort;
        private List<ItemsBean> items;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getColor() {
            return color;
        }

        public String getSearch_key() {
            return search_key;
        }

        public int getSort() {
            return sort;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One template in an album: tpl_id names it, along with its front and back cover and its
         * width and height.
         */
        public static class ItemsBean {
            private int tpl_id;
            private String cover;
            private String back_cover;
            private int width;
            private int height;

            public int getTpl_id() {
                return tpl_id;
            }

            public String getCover() {
                return cover;
            }

            public String getBack_cover() {
                return back_cover;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }

    public static class HotKeysBean {
        private String key;
        private String color;
        private String path;

        public String getKey() {
            return key;
        }

        public String getColor() {
            return color;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Parcelable, so that a kind can go into a Bundle or an Intent. CREATOR rebuilds each one
     * through the Parcel constructor.
     */
    public static class KindsBean implements Parcelable {
        /**
         * Android looks this field up by the name CREATOR when reading a KindsBean back. newArray
         * makes the typed arrays that list reads need.
         */
        public static final Creator<KindsBean> CREATOR = new Creator<KindsBean>() {
            @Override
            public KindsBean createFromParcel(Parcel parcel) {
                return new KindsBean(parcel);
            }

            @Override
            public KindsBean[] newArray(int size) {
                return new KindsBean[size];
            }
        };
        private int id;
        private int kind;
        private String name;
        private String size;
        private String ppi;
        private String cover;
        private String back_cover;
        private int width;
        private int height;

        public int getId() {
            return id;
        }

        public int getKind() {
            return kind;
        }

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getPpi() {
            return ppi;
        }

        public String getCover() {
            return cover;
        }

        public String getBack_cover() {
            return back_cover;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public KindsBean() {
        }

        /**
         * Must read the fields in the same order that writeToParcel writes them: id, kind, name,
         * size, ppi, cover, back_cover, width, height. Reading out of order shifts every later
         * field, so an int could be read where a string was written.
         */
        public KindsBean(Parcel parcel) {
            this.id = parcel.readInt();
            this.kind = parcel.readInt();
            this.name = parcel.readString();
            this.size = parcel.readString();
            this.ppi = parcel.readString();
            this.cover = parcel.readString();
            this.back_cover = parcel.readString();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
        }

        /**
         * 0, because the contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A field added here must be added to the Parcel constructor at the same place, or every
         * field after it comes back wrong.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(id);
            parcel.writeInt(kind);
            // writeString also stores null, so a missing text comes back as null.
            parcel.writeString(name);
            parcel.writeString(size);
            parcel.writeString(ppi);
            parcel.writeString(cover);
            parcel.writeString(back_cover);
            parcel.writeInt(width);
            parcel.writeInt(height);
        }
    }
}
