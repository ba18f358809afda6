/*
 * Builds its view in code as a single full-size ImageView. Once the view exists, it loads the
 * address from its arguments into that view through ImgLoadUtil.loadOrigin. onCreateView must
 * return the ImageView itself, because onViewCreated casts the root view to ImageView.
 */
package com.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.im.framework.util.ImgLoadUtil;

/**
 * 图片浏览的一页：整页显示参数 PARAMS_DATA_1 的图片地址，不裁剪
 */
public class ImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(requireContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole image visible at its aspect ratio, leaving empty bands
        // instead of cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments yield a null url, which is passed to loadOrigin unchanged.
        String url = getArguments() == null ? null : getArguments().getString("PARAMS_DATA_1");
        ImgLoadUtil.loadOrigin(requireContext(), url, (ImageView) view);
    }
}
