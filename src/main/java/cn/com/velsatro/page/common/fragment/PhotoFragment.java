/*
 * Shows one image from a URL in a zoomable PhotoView and closes the host activity when the image
 * is tapped. The URL travels through the fragment arguments: newInstance stores it, onCreate reads
 * it back into url, and onCreateView hands it to Glide, so the fragment must be created through
 * newInstance.
 */
package cn.com.velsatro.page.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.velsatro.R;
import cn.com.velsatro.page.common.activity.PhotoActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFragment extends Fragment {

    private String url;
    private PhotoView mPhotoView;

    /**
     * Keeping the URL in the arguments bundle, not only in a field, lets it survive the system
     * recreating the fragment, because onCreate reads it back from there.
     */
    public static PhotoFragment newInstance(String url) {

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        PhotoFragment photoFragment = new PhotoFragment();
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment built without newInstance, and this line would
        // then throw a NullPointerException.
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_img, container, false);  //加载图片布局
        mPhotoView = (PhotoView)rootView.findViewById(R.id.photoview);
        mPhotoView.setScaleType(ImageView.ScaleType.CENTER);                        //图片居中
        // The tap handler casts the host to PhotoActivity, so this fragment must live inside that
        // activity or a tap throws ClassCastException.
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {                   //点击图片关闭当前activity
                ((PhotoActivity)getActivity()).finish();
            }
        });
        // One drawable serves both as the placeholder while loading and as the image shown when
        // the load fails.
        RequestOptions options = new RequestOptions()                              //图片配置
                .placeholder(R.mipmap.app_global_bitmap)
                .fitCenter()                                                       //适合中心裁剪
                .error(R.mipmap.app_global_bitmap);                                //错误时显示
        Glide.with(getContext())                               //加载图片
                .load(url)
                .apply(options)
                .into(mPhotoView);
        return rootView;
    }

}
