/*
 * Turns compact index-coded strings shaped like {a-b:c,d;e:f} into readable labels, either as one
 * flat text or as a three-level tree of TreeItem nodes. Each brace group is found with a
 * non-greedy regex. It is then split on "-", ";", ":" and ",", and each number selects a label
 * from a static table for its level. Three table families share this shape: title1/title2/title3,
 * title1/title4/title5, and title6/title7/title8. The last family reads third-level numbers as
 * 1-based and sorts second-level nodes by the orders table. The only shared state is the static
 * label tables, which are built once at class load and never changed afterwards.
 */
package com.example.earlylanguage.utils;

import com.example.earlylanguage.recycler.ContentItem;
import com.example.earlylanguage.recycler.FirstTitleItem;
import com.example.earlylanguage.recycler.SecondTitleItem;
import com.example.earlylanguage.recycler.TreeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members, so callers use the methods directly and no instance state is
 * involved.
 */
public class SplitStringUtil {


    /**
     * First-level labels used by the Kb and Gy methods; a first number outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String[] title1 = "下颌,唇,舌".split(",");
    /**
     * Second-level labels for getKbContent and getKbListContent, indexed by the number before ":"
     * in each ";" segment.
     */
    private static String[] title2 = "增强下颌感知觉,提高咬肌肌力,下颌运动受限,下颌运动过度,下颌分级控制,下颌转换运动,增强唇感知觉,提高唇肌肌力,圆唇运动障碍,展唇运动障碍,唇闭合运动障碍,唇齿接触运动障碍,圆展交替运动障碍,增强舌感知觉,提高舌肌肌力,促进舌后侧缘上抬,舌向前运动障碍,舌向后运动障碍,舌前后转换运动障碍,马蹄形上抬运动障碍,舌后部上抬运动障碍,舌侧缘上抬运动障碍,舌尖上抬与下降运动障碍,舌前部上抬运动障碍".split(",");
    /**
     * Third-level labels for the Kb methods, split only on the ASCII comma without trimming, so
     * entries holding a full-width comma stay whole and labels keep any spaces beside them;
     * several labels sit at more than one index, so only the index identifies an entry.
     */
    private static String[] title3 = "指尖控制法,手掌控制法,深压咬肌法,敲打咬肌法,拉伸咬肌法,振动咬肌法,咀嚼法,高位抵抗法,高低位交替抵抗法,低位抵抗法,前位控制法,侧向控制法,低位控制法,咬住大物体(低位控制),大半开位控制法,小半开位控制法,咬住小物体(小半开位控制),高位控制法,杯子喝水法(高位控制),低位控制法,咬住大物体(低位控制),大半开位控制法,小半开位控制法,咬住小物体(小半开位控制),高位控制法,杯子喝水法(高位控制),协助指压法,自助指压法,振动法,吸吮法,按摩面部法,减少上唇回缩,减少唇侧向回缩,减少下唇回缩,抵抗法,对捏法,唇部拉伸法,脸部拉伸法,吸管进食法,感觉酸的表情,吹卷龙,拉纽扣法,唇操器法,面条练习法,唇运动训练器法,杯子进食法,模仿大笑,勺子进食法,唇部按摩,发咂舌音,出声吻,夹住压舌板,发唇齿音,亲吻，微笑,亲吻，皱眉,唇交替运动,向上刷舌尖,横向刷舌尖,前后刷舌尖法,后前刷舌尖法,后前刷舌侧缘法,一二三拍打我,捉迷藏,舌尖与脸颊相碰,推舌法,舌尖后推,挤舌法,挤推联用法,挤推齿脊法,侧推舌尖法,舌尖上抬,下压舌尖法,上推舌体法,侧推舌体法,下压舌体法,左右两半上抬法,刷舌后侧缘法, 舌后侧缘上推法, 舌尖向上伸展, 舌尖向下伸展, 舌尖上卷, 舌尖顶脸颊, 舌尖舔嘴角, 舌尖洗牙外表面, 舌尖洗牙水平面, 咀嚼器刺激法, 深压舌后部法, 舌与上齿龈吸吮, 舌与上齿吸吮, 舌尖发音, 压舌板刺激法, 按摩刷刺激法, 吸管刺激法, 勺底压舌法, 敲击舌中部法,敲击舌中线刺激法, 舌后位运动训练法, 发k音, 舌侧缘刺激法, 向中线压舌法, 向下压舌侧缘, 刺激上颚法, 食物转送法, 臼齿咀嚼法, 舌尖舔物法, 舌尖上下运动, 舌尖运动训练, 舔硬腭, 压舌尖法, 刷舌尖法, 舌尖推物法, 隆起舌尖法, 舌尖侧边推物法, 舌前部拱起, 舌前位运动训练法, 舌体与硬腭吸吮".split(",");
    private static String[] title4 = "下颌韵母训练,唇韵母训练,唇声母训练,舌韵母训练,舌声母训练".split(",");
    /**
     * Split on ";" because several labels contain ASCII commas inside parentheses, such as the
     * b,p,m entry; splitting on "," would break those labels and shift every later index.
     */
    private static String[] title5 = "上位训练;下位训练;半开位训练;转换训练;圆唇训练;展唇训练;转换训练;双唇闭合训练（b,p,m）;唇齿闭合训练（f）;舌前位训练;舌后位训练;转换训练(非鼻舌韵母训练);前鼻韵母训练;后鼻韵母训练;转换训练(鼻韵母训练);马蹄形上抬训练（d,t,n）;舌后部上抬训练（g,k,h）;舌面上抬训练（j,q,x）;舌尖上抬和下降训练（I）;舌两侧上抬训练（zh,ch,sh,r）;舌叶上抬训练（z,c,s）".split(";");
    private static String[] title6 = "沟通唤醒,前语言唤醒".split(",");
    /**
     * Second-level labels for the yiya methods; its nine entries line up one-to-one with the nine
     * sort keys in orders.
     */
    private static String[] title7 = "视听迁移,视听综合,水,玩具和学习用品,室外物品,交通工具,身体部位,动物和植物,生活用品".split(",");
    /**
     * Third-level labels for the yiya methods, looked up with the coded number minus one.
     */
    private static String[] title8 = "第一部分,第二部分,第三部分,第四部分,第五部分,第六部分,巴赫1,巴赫2,巴赫3,莫扎特1,莫扎特2,贝多芬1,贝多芬2,贝多芬3,贝多芬4,贝多芬5,贝多芬6,地球上的水,家里的水,海边的水,海洋里的水,水下世界,天上的水,河里的水,皮球,书,纸,蜡笔,房子,太阳,星星,月亮,火车,卡车,轮船,汽车,介绍1,介绍2,介绍3,铁路上,公路上,海面上,河面上,天空中1,天空中2,天空特技,介绍,眼睛,耳朵,嘴巴,鼻子,脸,手,脚,综合,猫,小鸟,狗,小猫和鱼,熊,青蛙和蝴蝶,花,骆驼和猴子,树,小鸟和大象,香蕉,长颈鹿和乌龟,虫子,椅子,电话,钥匙,杯子,勺子,台灯,鞋子,帽子".split(",");

    // 按title7的下标给出排序顺序
    private static int[] orders = {0,1,8,6,7,3,2,5,4};

    /**
     * The delimiter is a set of characters, not a literal string, and runs of delimiters yield no
     * empty tokens; for example "1:2,3" with ":" gives ["1","2,3"], and null content gives an
     * empty list.
     */
    public static List<String> splitString(String content, String delimiter) {
        List<String> list = new ArrayList<>();
        if (content != null) {
            StringTokenizer st = new StringTokenizer(content,
                    delimiter);
            while (st.hasMoreElements()) {
                String aString = st.nextToken();
                list.add(aString);
            }
        }
        return list;
    }

    /**
     * Removes every character found in delimiter and joins what is left; for example "a-b;c" with
     * "-;" gives "abc".
     */
    public static String splitStrg(String content, String delimiter) {
        StringBuffer sBuffer = new StringBuffer();
        StringTokenizer st = new StringTokenizer(content,
                delimiter);
        while (st.hasMoreElements()) {
            String aString = st.nextToken();
            sBuffer.append(aString);
        }
        return sBuffer.toString();
    }

    //通过正则表达式获取指定字符串
    public static String matchResult(String reg, String str) {
        // The pattern is compiled on every call, so frequent callers pay that cost each time.
        Pattern p = Pattern.compile(reg);
        StringBuilder sb = new StringBuilder();
        Matcher m = p.matcher(str);
        while (m.find()) {
            // With no capturing groups the whole match (group 0) is appended; otherwise groups
            // 1..n are appended, so "(\\d)-(\\d)" on "1-2 3-4" gives "1234". An optional group
            // that did not take part appends the text "null".
            for (int i = m.groupCount() == 0 ? 0 : 1; i <= m.groupCount(); i++) {
                sb.append(m.group(i));
            }
        }
        return sb.toString();
    }


    //口部，舌部内容
    public static String getKbContent(String str) {
        // Non-greedy, so "{0-1:2}{1-3:4}" yields two separate matches; a "}" inside a group ends
        // that match early.
        Pattern p = Pattern.compile("\\{.*?\\}");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String data = m.group();
            // Braces are stripped and "-" splits the first-level number from the rest; only the
            // first two tokens are read. Because empty tokens are dropped, "{}" or "{-}" makes
            // get(0) or get(1) throw IndexOutOfBoundsException.
            List<String> contents = splitString(data.substring(1, data.length() - 1), "-");
            // parseInt throws NumberFormatException for any non-digit text, such as a space left
            // next to a number.
            String title = title1[Integer.parseInt(contents.get(0))];
            sb.append(title);
            sb.append("-");
            // Worked example: "{0-1:2,3}" gives title1[0], "-", title2[1], "-", then title3[2] ","
            // title3[3] ";", i.e. 下颌-提高咬肌肌力-深压咬肌法,敲打咬肌法;
            List<String> contentss = splitString(contents.get(1), ";");
            for (int i = 0; i < contentss.size(); i++) {
                List<String> content1 = splitString(contentss.get(i), ":");
                sb.append(title2[Integer.parseInt(content1.get(0))]);
                sb.append("-");
                List<String> content2 = splitString(content1.get(1), ",");
                for (int j = 0; j < content2.size(); j++) {
                    sb.append(title3[Integer.parseInt(content2.get(j))]);
                    // The last label of each segment gets ";" instead of ","; groups are appended
                    // back to back with no extra separator.
                    if (j != content2.size() - 1) {
                        sb.append(",");
                    } else {
                        sb.append(";");
                    }
                }
            }
        }
        // Returns an empty string when no brace group is present.
        return sb.toString();
    }


    //口部，舌部内容列表
    public static List<TreeItem> getKbListContent(String str, List<String> listContent) {

        // Parses the same format as getKbContent but builds nodes. listContent is read by the same
        // title3 index, so it needs an entry at every third-level number used.
        Pattern p = Pattern.compile("\\{.*?\\}");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        List<TreeItem> listFirst = new ArrayList<>();
        while (m.find()) {
            String data = m.group();
            String content = data.substring(1, data.length() - 1);
            List<String> contents = splitString(content, "-");
            String title = title1[Integer.parseInt(contents.get(0))];
            FirstTitleItem item = new FirstTitleItem();
            item.setData(title);
            // Root nodes have no parent and start expanded and unchecked.
            item.setParentItem(null);
            item.setExpand(true);
            item.setCheck(false);
            sb.append(title);
            sb.append("-");
            List<String> contentss = splitString(contents.get(1), ";");
            List<TreeItem> listSecond = new ArrayList<>();
            for (int i = 0; i < contentss.size(); i++) {
                String sss=contentss.get(i);
                List<String> content1 = splitString(sss, ":");
                String titles2 = title2[Integer.parseInt(content1.get(0))];
                SecondTitleItem secondTitleItem = new SecondTitleItem();
                secondTitleItem.setData(titles2);
                // Each child stores a link to its parent, so the tree can be walked upward as well
                // as downward.
                secondTitleItem.setParentItem(item);
                sb.append(titles2);
                sb.append("-");
                List<String> content2 = splitString(content1.get(1), ",");
                List<TreeItem> listThird = new ArrayList<>();
                for (int j = 0; j < content2.size(); j++) {
                    String titles3 = title3[Integer.parseInt(content2.get(j))];
                    ContentItem contentItem = new ContentItem();

                    contentItem.setData(titles3);
                    contentItem.setParentItem(secondTitleItem);

                    contentItem.setCheck(false);
                    // The content text comes from listContent at the raw third-level number, not
                    // from the label.
                    contentItem.setContent(listContent.get(Integer.parseInt(content2.get(j))));
                    listThird.add(contentItem);
                    sb.append(titles3);
                    if (j != content2.size() - 1) {
                        sb.append(",");
                    } else {
                        sb.append(";");
                    }
                }
                // Children are attached only after the inner loop has filled listThird.
                secondTitleItem.setExpand(true);
                secondTitleItem.setCheck(false);
                secondTitleItem.setChild(listThird);
                listSecond.add(secondTitleItem);
            }
            item.setChild(listSecond);
            listFirst.add(item);
        }
        return listFirst;
    }


    //构音动作内容
    public static String getGyContent(String str) {
        // Same parsing and output shape as getKbContent, but second- and third-level numbers index
        // title4 and title5.
        Pattern p = Pattern.compile("\\{.*?\\}");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String data = m.group();
            List<String> contents = splitString(data.substring(1, data.length() - 1), "-");
            String title = title1[Integer.parseInt(contents.get(0))];
            sb.append(title);
            sb.append("-");
            List<String> contentss = splitString(contents.get(1), ";");
            for (int i = 0; i < contentss.size(); i++) {

                List<String> content1 = splitString(contentss.get(i), ":");
                sb.append(title4[Integer.parseInt(content1.get(0))]);
                sb.append("-");
                List<String> content2 = splitString(content1.get(1), ",");
                for (int j = 0; j < content2.size(); j++) {
                    sb.append(title5[Integer.parseInt(content2.get(j))]);
                    if (j != content2.size() - 1) {
                        sb.append(",");
                    } else {
                        sb.append(";");
                    }
                }
            }
        }
        return sb.toString();
    }


    //构音动作内容列表
    public static List<TreeItem> getgouyinContent(String str) {
        // Tree form of getGyContent, with the same title1/title4/title5 lookups.
        Pattern p = Pattern.compile("\\{.*?\\}");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        List<TreeItem> listFirst = new ArrayList<>();
        while (m.find()) {
            String data = m.group();
            String content = data.substring(1, data.length() - 1);
            List<String> contents = splitString(content, "-");
            String title = title1[Integer.parseInt(contents.get(0))];
            FirstTitleItem item = new FirstTitleItem();
            item.setData(title);
            item.setParentItem(null);
            item.setExpand(true);
            item.setCheck(false);
            sb.append(title);
            sb.append("-");
            List<String> contentss = splitString(contents.get(1), ";");
            List<TreeItem> listSecond = new ArrayList<>();
            for (int i = 0; i < contentss.size(); i++) {
                String sss=contentss.get(i);
                List<String> content1 = splitString(sss, ":");
                String titles2 = title4[Integer.parseInt(content1.get(0))];
                SecondTitleItem secondTitleItem = new SecondTitleItem();
                secondTitleItem.setData(titles2);
                secondTitleItem.setParentItem(item);
                sb.append(titles2);
                sb.append("-");
                List<String> content2 = splitString(content1.get(1), ",");
                List<TreeItem> listThird = new ArrayList<>();
                for (int j = 0; j < content2.size(); j++) {
                    String titles3 = title5[Integer.parseInt(content2.get(j))];
                    ContentItem contentItem = new ContentItem();
                    contentItem.setData(titles3);
                    // The cursor keeps the raw title5 index, so a consumer can map a node back to
                    // its table position.
                    contentItem.setCursor(Integer.parseInt(content2.get(j)));
                    contentItem.setParentItem(secondTitleItem);
                    contentItem.setCheck(false);
                    listThird.add(contentItem);
                    sb.append(titles3);
                    if (j != content2.size() - 1) {
                        sb.append(",");
                    } else {
                        sb.append(";");
                    }
                }
                secondTitleItem.setExpand(true);
                secondTitleItem.setCheck(false);
                secondTitleItem.setChild(listThird);
                listSecond.add(secondTitleItem);
            }
            item.setChild(listSecond);
            listFirst.add(item);
        }
        return listFirst;
    }


    /**
     * Flat form for the title6/title7/title8 family; third-level numbers are 1-based.
     */
    public static String getyiyaContent(String str) {

        Pattern p = Pattern.compile("\\{.*?\\}");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String data = m.group();
            List<String> contents = splitString(data.substring(1, data.length() - 1), "-");
            String title = title6[Integer.parseInt(contents.get(0))];
            sb.append(title);
            sb.append("-");
            List<String> contentss = splitString(contents.get(1), ";");
            for (int i = 0; i < contentss.size(); i++) {
                List<String> content1 = splitString(contentss.get(i), ":");
                sb.append(title7[Integer.parseInt(content1.get(0))]);
                sb.append("-");
                List<String> content2 = splitString(content1.get(1), ",");
                // Example: "1" selects title8[0]; "0" gives index -1 and throws
                // ArrayIndexOutOfBoundsException.
                for (int j = 0; j < content2.size(); j++) {
                    // 下标从1开始
                    sb.append(title8[Integer.parseInt(content2.get(j)) - 1]);
                    if (j != content2.size() - 1) {
                        sb.append(",");
                    } else {
                        sb.append(";");
                    }
                }
            }
        }
        return sb.toString();

    }

    /**
     * Tree form of getyiyaContent; unlike the other tree builders, it reorders each root's
     * children by the orders table before attaching them.
     */
    public static List<TreeItem> getyiyaContentlist(String str) {
        Pattern p = Pattern.compile("\\{.*?\\}");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        List<TreeItem> listFirst = new ArrayList<>();
        while (m.find()) {
            String data = m.group();
            String content = data.substring(1, data.length() - 1);
            List<String> contents = splitString(content, "-");
            String title = title6[Integer.parseInt(contents.get(0))];
            FirstTitleItem item = new FirstTitleItem();
            item.setData(title);
            item.setParentItem(null);
            item.setExpand(true);
            item.setCheck(false);
            sb.append(title);
            sb.append("-");
            List<String> contentss = splitString(contents.get(1), ";");
            List<TreeItem> listSecond = new ArrayList<>();
            for (int i = 0; i < contentss.size(); i++) {
                String sss=contentss.get(i);
                List<String> content1 = splitString(sss, ":");
                String titles2 = title7[Integer.parseInt(content1.get(0))];
                SecondTitleItem secondTitleItem = new SecondTitleItem();
                secondTitleItem.setData(titles2);
                secondTitleItem.setParentItem(item);
                // The sort key is orders at the title7 index; for example index 2 gets key 8 and
                // sorts after all other second-level nodes under that root.
                secondTitleItem.setOrder(orders[Integer.parseInt(content1.get(0))]);
                sb.append(titles2);
                sb.append("-");
                List<String> content2 = splitString(content1.get(1), ",");
                List<TreeItem> listThird = new ArrayList<>();
                for (int j = 0; j < content2.size(); j++) {
                    // Subtracts one to turn the 1-based number into a title8 index.
                    String titles3 = title8[Integer.parseInt(content2.get(j)) - 1];
                    ContentItem contentItem = new ContentItem();
                    contentItem.setData(titles3);
                    // The cursor keeps the 1-based number as written, not the array index used
                    // just above.
                    contentItem.setCursor(Integer.parseInt(content2.get(j)));
                    contentItem.setParentItem(secondTitleItem);
                    contentItem.setCheck(false);
                    listThird.add(contentItem);
                    sb.append(titles3);
                    if (j != content2.size() - 1) {
                        sb.append(",");
                    } else {
                        sb.append(";");
                    }
                }
                secondTitleItem.setExpand(true);
                secondTitleItem.setCheck(false);
                secondTitleItem.setChild(listThird);
                listSecond.add(secondTitleItem);
            }
            // Sorting happens per root, just before the children are attached. Collections.sort is
            // stable, so repeated second-level numbers keep their input order.
            Collections.sort(listSecond, new Comparator<TreeItem>() {
                @Override
                public int compare(TreeItem o1, TreeItem o2) {
                    // Plain subtraction cannot overflow here, because every key in orders lies
                    // between 0 and 8.
                    int i = o1.getOrder() - o2.getOrder();
                    return i;
                }
            });
            item.setChild(listSecond);
            listFirst.add(item);
        }
        return listFirst;
    }


}
