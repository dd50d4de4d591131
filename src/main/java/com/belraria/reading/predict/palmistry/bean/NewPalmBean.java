package com.belraria.reading.predict.palmistry.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a palm analysis result parsed with Gson. It carries a Base64 image string and a coordinate
 * result with x and y integer lists for the palm, hand, four fingers and the LL, BL, AL and WL
 * lines. It also carries an aigResult whose ResultJson holds integer type, count and score fields.
 * Every nested class implements Serializable as well, and getResultBitmap turns imageData into a
 * Bitmap on demand.
 */
public class NewPalmBean implements Serializable {
    public String id;
    @SerializedName("img_url")
    public String imageData;
    @SerializedName("coord_result")
    public CoordResult coordResult;
    @Expose(serialize = false, deserialize = false)
    public Bitmap resultBitmap;
    public AigResult aigResult;

    /**
     * Decodes imageData afresh on every call and neither reads nor sets resultBitmap. It returns
     * null for a null or empty string, and BitmapFactory returns null when the bytes are not an
     * image.
     */
    public Bitmap getResultBitmap() {
        if (TextUtils.isEmpty(imageData)) {
            return null;
        } else {
            // Base64.decode throws IllegalArgumentException on malformed input.
            byte[] data = Base64.decode(imageData, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }

    /**
     * Non-static inner classes: each instance holds a reference to its enclosing object.
     */
    public class CoordResult implements Serializable {
        public boolean isLeft;
        public String imgUrl;
        public Palm palm;
        public Fingers fingers;
        public Lines lines;
        public Hand hand;

        public class Palm implements Serializable {
            /**
             * A score sits alongside the x and y lists; Finger has the same shape, while Hand and
             * Line carry only the lists.
             */
            public float score;
            public List<Integer> x;
            public List<Integer> y;
        }

        public class Hand implements Serializable {
            public List<Integer> x;
            public List<Integer> y;
        }

        public class Fingers implements Serializable {
            public Finger index;
            public Finger middle;
            public Finger ring;
            public Finger little;

            public class Finger implements Serializable {
                public float score;
                public List<Integer> x;
                public List<Integer> y;
            }
        }

        public class Lines implements Serializable {
            public Line LL;
            public Line BL;
            public Line AL;
            public Line WL;

            public class Line implements Serializable{
                public List<Integer> x;
                public List<Integer> y;
            }
        }
    }

    public class AigResult implements Serializable {
        public String resultImageUrl;
        public ResultJson resultJson;

        public class ResultJson implements Serializable{
            public String gender;
            public String element;
            /**
             * Int fields default to 0 when the key is missing from the JSON, so a 0 cannot be told
             * apart from an absent value.
             */
            public int crossType;
            public int comparisonRingIndex;
            public int comparisonMiddle;
            public int comparisonLittleRing;
            public int comparisonRingMiddle;
            public int comparisonIndexMiddle;
            public int palmType;
            public int depthType;

            public int WL_Score;
            public int WL_LengthType;
            public int WL_Num;
            public int WL_MiddleForkingType;
            public int WL_SlopeType;
            public int WL_BrokenType;
            public int WL_TailForkingType;

            public int ML_ForkingType;
            public int ML_Num;
            public int ML_BrokenType;

            public int LL_Score;
            public int LL_LengthType;
            public int LL_Num;
            public int LL_HeadForkingType;
            public int LL_TailForkingType;
            public int LL_BrokenType;

            public int BL_Score;
            public int BL_LengthType;
            public int BL_Num;
            public int BL_ForkingType;
            public int BL_BrokenType;

            public int AL_Score;
            public int AL_LengthType;
            public int AL_Num;
            public int AL_ForkingType;
            public int AL_BrokenType;

            public int fingerScore;
            public int is_WL_ConnectedTo_AL;
            public int is_BL_ConnectedTo_LL;
        }
    }
}
