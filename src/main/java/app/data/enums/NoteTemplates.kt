/*
 * Defines a fixed catalogue of note-writing templates. Each template is a ThemeModel that holds an
 * id, a title and optional lists of CusInputLayout.InputModel field definitions and sample texts.
 * themesByType groups sub-themes under the writing, title and content category themes, and the
 * title and content groups each get their own set of ten topic templates from buildThemes.
 * buildThemes builds every topic from small factory methods that preset the key, title, default
 * text, input type and length limit. The topic code then adjusts those settings in also blocks.
 * Everything is built once, top to bottom, when the object is first accessed.
 */
package app.data.enums

import com.renlevex.app.widgets.CusInputLayout

/**
 * Being a Kotlin object, there is one shared instance. The InputModel objects in themesByType have
 * mutable fields, so a change one caller makes to them is visible to every later reader of the
 * same lists.
 */
object NoteTemplates {

    /**
     * These three values are only ever written into InputModel.inputType by the factories and
     * topic code below. They are plain vals, not const, so they must stay declared above
     * themesByType. If one were moved below it, buildThemes would read it as 0 while themesByType
     * is still being built.
     */
    val INPUT_NONE = 0
    val INPUT_MULTI_LINE = 1
    val INPUT_RICH_TEXT = 2

    // 标题模板
    val TITLE_THEME = ThemeModel(ChatCategory.KEY_XHS_TITLE.code, ChatCategory.KEY_XHS_TITLE.label)

    // 内容模板
    val CONTENT_THEME = ThemeModel(ChatCategory.KEY_XHS_CONTENT.code, ChatCategory.KEY_XHS_CONTENT.label)

    // 写作模板
    val WRITE_THEME = ThemeModel(ChatCategory.KEY_WRITE.code, ChatCategory.KEY_WRITE.label)

    // 重述
    val REWRITE_THEME = ThemeModel(id = 31, title = "重述")

    // 扩展
    val EXPAND_THEME = ThemeModel(id = 32, title = "扩展")

    // 翻译
    val TRANSLATE_THEME = ThemeModel(id = 33, title = "翻译")

    // 纠正语法
    val GRAMMAR_THEME = ThemeModel(id = 34, title = "纠正语法")

    // 主题
    val themesByType = HashMap<Int, ArrayList<ThemeModel>>().apply {
        // The writing group holds the four rewrite, expand, translate and grammar themes, which
        // carry only an id and a title. Their inputs and examples stay null. If two group ids were
        // equal, the later put would replace this list in the HashMap.
        put(
            WRITE_THEME.id, arrayListOf(
                REWRITE_THEME,
                EXPAND_THEME,
                TRANSLATE_THEME,
                GRAMMAR_THEME,
            )
        )
        // The title group holds the three fixed themes 11, 17 and 18, which have no inputs,
        // followed by the ten topics from buildThemes spread in through toTypedArray. That gives
        // 13 entries in this order.
        put(
            TITLE_THEME.id, arrayListOf(
                ThemeModel(11, "爆款文案"),
                ThemeModel(17, "爆款重写"),
                ThemeModel(18, "标题优化"),
                *buildThemes().toTypedArray()
            )
        )
        // This is a second, separate buildThemes call, so the content group gets its own ten
        // ThemeModel and InputModel objects. Editing a field in the title group's topics does not
        // affect the ones here.
        put(
            CONTENT_THEME.id, arrayListOf(
                *buildThemes().toTypedArray()
            )
        )

    }

    init {
        // 未加入映射的主题列表
        val moreThemes = arrayListOf(
            ThemeModel(id = 21, title = "激动人心"),
            ThemeModel(id = 22, title = "客观公正"),
            ThemeModel(id = 23, title = "非常开心")
        )
    }

    /**
     * 各分类主题
     */
    fun buildThemes(): ArrayList<ThemeModel> {
        // Topics are appended in a fixed order with even ids from 110 to 128. The returned list
        // keeps that order.
        val themes = arrayListOf<ThemeModel>()


        // Every topic follows the same pattern: build its ordered input list, build its two-entry
        // example list, then add ThemeModel(id, title, inputs, examples). Fields appear in the
        // list order they are added.
        val 旅行 = arrayListOf<CusInputLayout.InputModel>()
        旅行.add(createThemeInput("如：国庆出游攻略"))
        旅行.add(createTypeInput("如：旅游攻略、路线规范、网红打卡点推荐"))
        旅行.add(createTitleInput("如：上海6日游玩攻略"))
        // createInput already sets rich-text input. The also block runs after the factory returns,
        // so its maxLength of 10 is the final value.
        旅行.add(
            createInput(
                "key_address",
                "打卡地名称",
                "如：上海外滩、豫园、上海世博馆、上海野生动物园"
            ).also { it.maxLength = 10 })
        旅行.add(
            createMainContent("如：第一天，可以在晚上去外滩一定要做轮渡船看夜景，票价只需要2元，如果人多的话，可以去北外滩，夜景一样人却少很多。第二天可以去豫园走一走看一看，记得一定走九曲桥，预示着走完了人生挫折")
        )

        // Every topic's example list has exactly two entries: the account persona from
        // createUserRole first, then the reference post from createExample.
        val 旅行范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你是一个精通旅行规划和路线设计的策划师。你善于研究各个目的地的特点，了解最佳的旅行季节、美食、交通方式、住宿选择等，从而为读者提供全面且实用的攻略。你的分享充满了详细的行程安排、景点推荐、美食和实用小贴士，还包括自己的心情感受，帮助读者省时省力地规划一场完美的旅行"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    救命！家人们，👀看我发现了什么！！一份长沙景点简图啊！对于我这种路痴而言简直是我的👉长沙之旅急需的，🌸分享给大家，也许也能帮到你们哈~
                    -
                    ❤️长沙部分景点详情
                    ▪️橘子洲：橘子洲西望岳麓山，四面环水，是长沙必打卡的景点之一
                    ▪️岳麓山：可以去打卡岳麓书院、爱晚亭等景点，可以索道上山欣赏沿途美景
                    ▪️古开福寺：进门会送三支香给你，进去之后就是去焚烧炉里烧，烟火不能带进大殿呦~
                    -
                    💙关于长沙住宿
                    ▪️【湘江边】——依靠在湘江边上，可以看到美丽的江景
                    ▪️【岳麓山】——爬岳麓山很方便，离大学城的美食街近
                    ▪️【五一广场】——位于长沙中心地区，离很多景点都很近，交通也很方便
                    -
                    🧡酒店平替推荐
                    ▪️湘遇足道（天心阁店）
                    预算不够有不想住👏青旅的穷游党！来这就够了！价格比同地段的酒店便宜一大截，不仅可以💰免费寄存行李，还提供免费零食小吃、淋浴间！按完脚躺在椅子上👉边吃边看电影真的很舒服！
                    -
                    💚长沙必吃美食推荐
                    ▪️九牛一串烧烤龙虾馆——超推荐他家的凤梨牛肉串、🤩口味虾、竹筒冰淇淋，真的好！
                    ▪️榴小馋芝士榴莲饼(黄兴路店)——榴莲爱好者一口下去真的很🥳满足，实在是美味！！
                    ▪️甜老虎辣酱（五一店）——包装新潮适合年轻人，🎁实体店有礼盒装很适合送礼
                    ▪️Aha Box 盲盒咖啡——惊喜满满的盲盒咖啡，盲盒控确定不来试试?
                    ▪️肉呆呆自助烤肉集市(渔湾码头店)——老板自己研发的符合👉湖南人口味，高肉质新鲜品类多
                    ▪️费大厨辣椒炒肉——湖南孩子都是吃辣椒炒肉长大的!最知道好吃的辣椒炒肉是什么样的👏
                    -
                    有需要的就✅码住哈~咱们长沙👀见呦
                    #长沙#旅行攻略#长沙美食#长沙景点
                """.trimIndent()
            )
        )

        themes.add(
            ThemeModel(110, "旅行", 旅行, 旅行范文)
        )

        val 家居 = arrayListOf<CusInputLayout.InputModel>()
        家居.add(createThemeInput("如：客厅改造经验分享"))
        家居.add(createTypeInput("如：经验分享，好物种草，家居灵感"))
        家居.add(createTitleInput("如：小米智能加湿器"))
        // key_fgtd is reused by 家居, 穿搭, 影视 and 职场 with a different title each time. The key marks
        // the field's role, while the title and limits vary per topic.
        家居.add(
            createInput("key_fgtd", "主要风格及特点", "如：语音控制、静音、容量大")
                .also {
                    it.maxLength = 20
                    // This overrides the INPUT_RICH_TEXT that createInput assigned, because
                    // assignments in also run after the factory's own settings.
                    it.inputType = INPUT_NONE
                }
        )
        家居.add(createMainContent("如：多种湿度和档位可调节，到达一定湿度后可以自动暂停"))

        val 家居范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你善于分享各类家居装饰、摆设、色彩搭配等，突显你对时尚家居趋势的敏锐嗅觉和品味。"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    大家好，今天我要分享的是我最近入手的一款欧美风梳妆台👸。这款梳妆台小巧精致，不占用空间，适合任何大小的房间。白色的设计，搭配金色的装饰，简约而不简单，完全符合欧美风的审美🎀。
                    梳妆台的镜子部分可以打开，里面有多个小抽屉和隔板，可以放化妆品、首饰等小物件，非常实用👛。镜子的设计也很人性化，可以调节角度，满足不同的使用需求💄。
                    梳妆台下面有一个小凳子，凳子的表面是粉色的，非常少女心💗。坐在上面化妆，就像是自己的小世界，非常享受这个过程🌹。
                    如果你正在寻找一款既美观又实用的家具，那么这款欧美风梳妆台绝对值得你拥有。🌟
                    #欧美风 #梳妆台 #家居分享 #好物推荐 #小红书 #家居装饰 #空间利用 #化妆品收纳 #时尚家居"
                """.trimIndent()
            )
        )

        themes.add(
            ThemeModel(112, "家居", 家居, 家居范文)
        )

        // 健身 has only the four standard fields (theme, type, title, main content) and no
        // topic-specific extra field.
        val 健身 = arrayListOf<CusInputLayout.InputModel>()
        健身.add(createThemeInput("如：瘦肚子，营养减脂"))
        健身.add(createTypeInput("如：健身攻略、减肥方法"))
        健身.add(createTitleInput("如：跳绳7天先瘦肚子"))
        健身.add(createMainContent("如：1、跳绳100个开合跳50个；2、跳绳100个+后踢腿50个；3、跳绳100个+4胯下击掌50个，(123为--组循环跳2-5组每组休息30s)"))

        val 健身范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你经常分享有效的健身方法、减肥计划和营养餐，让你的粉丝学习如何健身、如何减肥，健康瘦身路上不再盲目。"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    ⚠️瘦15斤经验分享，让你边吃边瘦，纯纯的干货快来抄作业吧，让你夏天穿上美美的小裙子
                    瘦身没有你想的那么难，合理的饮食能让你减肥事半功倍‼️
                    ❤️科学健康的饮食一定是:优质碳水＋优质蛋白+膳食纤维
                    🧐优质碳水代表:燕麦、杂粮饭、全麦面包、煮玉米、煮红薯、蒸山药、蒸南瓜、荞麦面等
                    🧐优质蛋白代表:鸡胸肉、鱼肉、瘦牛肉、豆腐、豆浆、鸡蛋、牛奶、虾仁、坚果等
                    🧐膳食纤维:西红柿、黄瓜、西兰花、胡萝卜、生菜、冬瓜、豆芽、海带、青椒等
                    🧐低糖水果:苹果🍎、圣女果、桃子、橙子🍊、草莓🍓、西梅、柚子
                    按照这个公式来吃，不瘦都不行
                    小仙女们，要好好吃饭，健康变瘦，吃成易瘦体质❤️👸
                    #减肥食谱分享#又该减肥了#减肥减脂吃这些
                """.trimIndent()
            )
        )

        themes.add(
            ThemeModel(114, "健身", 健身, 健身范文)
        )

        val 穿搭 = arrayListOf<CusInputLayout.InputModel>()
        穿搭.add(createThemeInput("如：日常通勤穿搭"))
        穿搭.add(createTypeInput("如：好物分享，穿搭攻略"))
        穿搭.add(createTitleInput("如：高级连衣裙"))
        穿搭.add(
            createInput("key_fgtd", "穿搭风格及特点", "如：欧根纱面料，透气轻薄")
                .also {
                    it.maxLength = 20
                    it.inputType = INPUT_NONE
                }
        )
        穿搭.add(createMainContent("如：设计师巧妙地运用了褶皱和流苏等元素，让整个连衣裙更加有层次感和动感。"))

        // After trimIndent, which drops the blank first and last lines, a newline is appended
        // here. The samples for 穿搭, 情感, 影视, 职场 and 母婴 end with a newline, while those for 旅行, 家居,
        // 健身, 美食 and 美妆 do not.
        val 穿搭范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你平时会发一些自己的穿搭技巧、衣服推荐，你善于写一些有吸引力的标题，去吸引女性群体。"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    👗✨天啊！今天我发现了一款让我感到无法抗拒的高级感连衣裙！这款连衣裙有着绝对的设计感和优雅！首先，它采用了优质的面料，触感非常舒适，穿上后仿佛置身于云端✨。其次，设计师巧妙地运用了褶皱和流苏等元素，让整个连衣裙更加有层次感和动感。而且，这款连衣裙的剪裁非常合身，能够展现出女性的曲线美，让你成为聚光点！💃
                    我个人非常喜欢这款连衣裙的颜色选择，有着浪漫的粉色和古典的黑色可供选择，无论是参加派对还是约会，都能让你散发出迷人的魅力。而且，这款连衣裙非常容易搭配，可以搭配高跟鞋或者凉鞋，配上一款小包包，整个造型就会更加完美！✨
                    总的来说，这款高级感连衣裙不仅具有时尚的设计和优质的面料，还能够展现出女性的魅力和优雅。无论是参加正式场合还是日常穿搭，都是一个不错的选择！赶快入手一件，成为聚光点吧！💫
                    连衣裙：👗
                    颜色：粉色/黑色
                    搭配建议：高跟鞋/凉鞋、小包包
                    #高级感连衣裙 #时尚穿搭 #女性穿搭
                """.trimIndent() + "\n"
            )
        )

        themes.add(
            ThemeModel(116, "穿搭", 穿搭, 穿搭范文)
        )


        val 美食 = arrayListOf<CusInputLayout.InputModel>()
        美食.add(createThemeInput("如：海底捞-火锅"))
        美食.add(createTypeInput("如：美食推荐，餐厅测评，探店打卡"))
        美食.add(createTitleInput("如：毛肚，西红柿炒鸡蛋"))
        // Unlike 旅行 and 家居, 美食 adds its main-content field before the shop-specific fields, so
        // those fields follow it in list order.
        美食.add(createMainContent("如：毛肚，西红柿炒鸡蛋"))
        美食.add(createInput("key_name", "店铺名称", "如：海底捞")
            .also {
                it.maxLength = 10
            })
        // key and value are named while the title is passed positionally. Kotlin accepts this
        // because the title argument sits in its own parameter position.
        美食.add(createInput(key = "key_caipin", "店铺推荐菜", value = "如：小酥肉").also { it.maxLength = 10 })
        美食.add(createInput(key = "key_address", "店铺地址", value = "如：万达广场").also { it.maxLength = 20 })
        美食.add(
            createInput(
                key = "key_reason",
                "推荐理由",
                value = "如：这里的菜品不仅味道一级棒，而且量大实惠，绝对能满足你的大胃口！"
            ).also {
                it.maxLength = 100
            }
        )
        val 美食范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你是一个喜欢探店喜欢测评的探店达人，你总是第一时间找网红餐厅热门餐厅，去品尝打卡，然后输出自己的见解，给粉丝做推荐，打造一个有趣的活泼的有品味的喜欢尝试的美食博主人设。探店打卡分享好吃的餐厅、好吃的菜、餐厅的品味、餐厅的环境等，突显你对美食的敏锐嗅觉和品味"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    这家店真的是长沙公认好吃的口碑店子之一了，🔥回头客巨巨巨多…饭点要排队！想吃的一定要早点去！他们家的叉烧饭、炒牛河、还有牛乳冰🍧等都是长沙名列前茅的好吃啊啊啊😭
                    推荐几道我喜欢的菜品✔️
                    1⃣️牛乳绵绵冰：555😭简直爱惨这一口了…口味很多，每一款都好好吃，绵密的绵绵冰上打了厚厚的奶油，还搭配了酸奶块和珍珠～甜而不腻，求求了一定要试试！
                    2⃣️三眼仔太阳叉烧饭：跟澳门🇲🇴的口味是一样的！三眼仔太阳蛋煎的很嫩，戳破鸡蛋还会流出蛋液，然后搅拌着吃真的太香嫩滑了。叉烧肉巨巨巨多！一碗反正给我吃撑了😭他们家还有秘制的辣椒酱料！拌在一起真的巨好吃😋。
                    3⃣️陈光记独家漏奶华：这家的漏奶华真的是长沙No.1！！喜欢吃甜品的一定要试试这个。切开里面有香甜的牛奶，面包🥯很绵密，混着蛋液口感丰富好吃，一定要趁热吃！！
                    4⃣️老卤煨鸡爪：太好吃了！！肥嘟嘟的肉很多，而且煨的非常软糯，一抿脱骨，味道保留了广式甜味，还融入了湖南人的辣味🌶️。
                    🇲🇴店名：澳门陈光记烧味饭店
                    📍地址：芙蓉中路东成大厦93号
                    💰人均：70+
                    🈺️时间：11:00-21:30
                    #长沙美食#长沙探店
                """.trimIndent()
            )
        )

        themes.add(
            ThemeModel(118, "美食", 美食, 美食范文)
        )

        val 美妆 = arrayListOf<CusInputLayout.InputModel>()
        美妆.add(createThemeInput("如：不沾杯不掉色口红"))
        美妆.add(
            createTypeInput("如：好物种草，教程攻略，好物分享").also {
                // createTypeInput sets no inputType, so the type field keeps the InputModel
                // default unless a topic sets it, as 美妆, 影视 and 职场 do here.
                it.inputType = INPUT_RICH_TEXT
            }
        )
        美妆.add(createTitleInput("如：mac ladybug口红，植村秀卸妆油"))
        美妆.add(createMainContent("如：mac ladybug口红，植村秀卸妆油"))
        美妆.add(createInput("key_tjly", "推荐理由", "如：滋润不掉色，再也不用担心喝水脱妆问题"
        ).also {
            it.maxLength = 100
        })

        val 美妆范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你会定期分享一些妆容技巧，护肤品分享，你善于写一些有吸引力的标题，精通市场营销，知道什么样的标题受用户喜欢。"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    夏日海边妆容教程，是清爽自然的多巴胺狗狗！！🌊☀️
                    🌟眼影 | 艾杜纱07双色眼影
                    粉质细腻，非常适合初学者。适合打造深邃又温柔的眼妆效果。
                    ❤️眼线 | 艾杜纱眼线胶笔
                    质地顺滑不刺激眼睛，而且持久不晕妆。03暖棕色是必不可少的选择，04橘棕色则适合在下眼线部分使用，能够增添眼妆的清爽感
                    #妆容教程#艾杜纱眼影#艾杜纱眼线胶笔#韩系眼妆#内双眼妆
                """.trimIndent()
            )
        )

        themes.add(
            ThemeModel(120, "美妆", 美妆, 美妆范文)
        )

        // 情感 has only two fields, theme and main content, with no type, title or extra input.
        val 情感 = arrayListOf<CusInputLayout.InputModel>()
        情感.add(createThemeInput("如：给正在恋爱的男生一些经验"))
        情感.add(createMainContent("如：在恋爱中，不仅要表达自己的情感，还要学会聆听对方。用心倾听他的心声，理解他的需求和想法，让他感受到你的关怀和尊重。"))

        val 情感范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你专注于情感沟通技巧，会分享如何在恋爱中实现良好的沟通，避免误解和冲突。还会分享一些有效的沟通技巧。"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    长久的亲密关系，是合作，更是吸引。你的内核有多稳，你的感情就会有多完美。
                    人们都是想要拼命靠近能给予自己能量的，能输出给自己价值的人。
                    任何关系的维系，其实都是有一定技巧的。
                    新鲜感也不在于你每天换不一样的衣服，化不一样的妆，是你这个人有没有进步，有没有让别人看
                    不一样的你，请你先去丰盈自己的内心。
                    #爱情沟通 #情感技巧 #美丽爱情 #内外兼修 #合作关系 #吸引力 #成长关系 #自信魅力 #恋爱小技巧 #幸福爱情
                """.trimIndent() + "\n"
            )
        )

        themes.add(
            ThemeModel(122, "情感", 情感, 情感范文)
        )

        val 影视 = arrayListOf<CusInputLayout.InputModel>()
        影视.add(createThemeInput("如：莲花楼电视剧推荐"))
        影视.add(
            createTypeInput("如：电视剧推荐，电视剧测评").also {
                it.inputType = INPUT_RICH_TEXT
            }
        )
        影视.add(createTitleInput("如：莲花楼"))
        影视.add(createMainContent("如：莲花楼"))
        影视.add(
            createInput(
                "key_object",
                "面向群体",
                value = "如：年轻追剧群体"
            ).also { it.maxLength = 10 })
        // INPUT_NONE replaces the rich-text type that createInput set, and maxLength 10 is shorter
        // than the 20 used for key_fgtd in 家居 and 穿搭.
        影视.add(createInput("key_fgtd", "影视风格及特点", "如：悬疑、烧脑、武侠").also {
            it.maxLength = 10
            it.inputType = INPUT_NONE
        })

        影视.add(
            createInput(
                "key_jqjs",
                "剧情简介",
                "如：武林第一李相夷为了找意外被杀的师兄的尸体，被打成重伤，化名李莲花隐姓埋名十年，后来遇到方多病（又名方小宝）一起闯荡江湖破了多起悬疑杀人案（非必填）"
            ).also {
                it.maxLength = 100
            }
        )
        影视.add(createInput("key_reason", "推荐理由", "如：无女主、李莲花和方小宝和付笛飞锁死、闯荡江湖、结局意难平"
        ).also {
            it.maxLength = 100
        })

        val 影视范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你是一个喜欢追剧的年轻人，你喜欢看各种各样的电视剧、电影、综艺、纪录片、动漫，所有的热门新剧，你都会观看，并且会有自己的见解，你经常会推荐分享新剧，也会在一篇笔记李推荐一个类型的多部影视，你的文笔比较有趣，不呆板，经常爆梗，写的推荐文案深得别人喜欢"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    🎬 电影 : 《爱情跑调》
                    📀 时长: 112min
                    💯 推荐指数: 🌟🌟🌟🌟🌟
                    ❤️ “我们要先学会爱自己，只有这样才能真正爱上别人，并和他人分享人生旅程。”❤️
                    ✨剧情:女主玛卡由于爱情打击和事业上的不顺，沉溺过去，丢失了最初的自我和对生活的热情。经过一系列命运的巧合安排，她找回了自己，重拾旧爱，得到了成长和蜕变。✨
                    🔥 女主的朋友也在生活中遇到了困境，一个已婚的闺蜜在与丈夫的相处中，逐渐明白自己对同性的喜爱；一个迷信轮回的女生对已故男友的执念已深，最后在闺蜜的帮助下，放下执念，接受新生活❗️
                    ✨影片中的女生最终都学会了爱自己，其实我们都应该学会接纳、沟通、理解，最重要的是拥有面对生活的勇气，成为独立的个体✨
                    ✨看完电影，真的想对所有女生说: 永远不要为了爱情割舍自己的梦想和未来‼️ ✨
                    ✨啊啊啊剧中的穿搭很职业，又不失时尚简约。特别适合职场女生借鉴学习了‼️推荐周末闲暇时观看喔😍 ✨
                    ✨我们都有致命的弱点，希望我们不要把它锁起来，勇敢面对🎈✨
                     #netflix#女生必看#电影#一个人独处时光#电影推荐#百亿剧好看计划#推荐一部好电影#日常穿搭#女性成长#职场日常#高分电影#女性#电影分享#时尚穿搭#自我提升#周末看电影#豆瓣高分电影#剧荒#剧荒推荐#励志#治愈#小清新#这部电影我来推
                """.trimIndent() + "\n"
            )
        )

        themes.add(
            ThemeModel(124, "影视", 影视, 影视范文)
        )

        val 职场 = arrayListOf<CusInputLayout.InputModel>()
        职场.add(createThemeInput("如：职场沟通技巧"))
        职场.add(
            createTypeInput("如：职场干货分享").also {
                it.inputType = INPUT_RICH_TEXT
            }
        )
        职场.add(createTitleInput("如：职场中和同事的沟通技巧"))
        职场.add(createInput("key_fgtd", "内容风格及特点", "如：高情商、换位思考")
            .also {
                it.maxLength = 10
                // Here key_fgtd is made multi-line instead of INPUT_NONE as in 家居, 穿搭 and 影视.
                it.inputType = INPUT_MULTI_LINE
            })
        职场.add(createMainContent("如：会接话、认可对方、抓关键词、控制情绪、正向表达"))
        val 职场范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你是一个资深的职场打工人，对于职场上的能力提升、人际关系、沟通技巧、职业规划、生存法则、职场穿搭、职场礼仪、职场经验等都有很强的经验，并且你喜欢分享给其他人，你的文笔专业且有趣，不呆板，经常爆梗，写的推荐文案深得别人喜欢；"
            ),
            createExample(
                "参考示例（输入1条你想要参考的爆文内容）", """
                    只会做PPT的咨询顾问教你的PPT绝招，请收好~~
                    咨询顾问除了会画PPT还能干什么？还能给你们分享怎么画PPT🤣🤣不多说，直接上干货！
                    🧡快速制作PPT的流程
                    1️⃣明确受众：这个PPT是给谁看的？如果是给客户，是否需要满足客户的喜好；如果是领导，需要明确领导想要知道什么信息
                    2️⃣构建框架：不要先做PPT！！！！不要先做PPT！！！一定要先把大概的内容框架确定好，才能事半功倍
                    可用工具：思维导图：幕布、xmind、mindmange
                    3️⃣填充内容：根据框架填充具体内容，并筛选出关键句子
                    4️⃣根据风格找模板：相信我！模板完全没必要自己做！！！去一些良心的PPT模板网站找到你喜欢的PPT
                    5️⃣在线设计：傻瓜式操作，根据界面提示修改相应内容
                    6️⃣必备思维：作为一个咨询顾问，需要告诉大家，如果想把PPT做到脱颖而出，还需要具备三个思维：
                    ①结构化思维
                    这是建立逻辑框架、撰写内容必备的底层逻辑，我之前的笔记有写，可以详细看看
                    ②视觉思维
                    你可以不懂设计，审美可以不用太高，但是基本的视觉思维是要有的，你得会判断哪些PPT是好看的，哪些是不好的。
                    比如：一个PPT里颜色最好不要超过3种（除去黑白灰），灰色是百搭色！！
                    一大顿字体不要用衬线字体（有棱有角的字体）
                    学会颜色搭配，去配色网站就行了，不需要你懂审美
                    ③故事思维
                    学会用PPT展示你的特别故事，才能让领导记住，脱颖而出。这里需要用SCQA工具：
                    Situation情景
                    Complication冲突
                    Question疑问
                    Answer回答
                    具体案例看图片哦～
                    我是小满，我们下次再见啦～
                    #打工人效率神器#办公软件使用技巧#工作总结#自我成长#ppt#PPT模板#PPT实用技巧#学习#女性成长#职场
                """.trimIndent() + "\n"
            )
        )

        themes.add(
            ThemeModel(126, "职场", 职场, 职场范文)
        )

        // 母嬰 has no createMainContent field. Its inputs end with the key_reason field.
        val 母嬰 = arrayListOf<CusInputLayout.InputModel>()
        母嬰.add(createThemeInput("如：更贴近妈妈的奶瓶"))
        母嬰.add(createTypeInput("如：种草清单，好物分享"))
        母嬰.add(createTitleInput("如：贝亲奶瓶，婴儿车"))
        母嬰.add(
            createInput(
                "key_reason",
                "推荐理由",
                value = "如：它的乳头设计仿真母乳，让宝宝更容易接受，同时还有防胀气功能，让宝宝更舒适。"
            ).also {
                it.maxLength = 100
            }
        )
        val 母嬰范文 = arrayListOf(
            createUserRole(
                "笔记人设（描述你的账号人设）",
                "你会定期分享实用、经济实惠的宝宝物品，向其他宝爸宝妈们提供购物建议，包括性价比高的产品、促销信息和购物技巧。"
            ),
            createExample("参考示例（输入1条你想要参考的爆文内容）", """
                    天气越来越暖和了 少不了带宝宝出门玩～
                    慢慢地接触新鲜事物多了 她也更爱颜色鲜艳的东西～
                    这不 我把安全座椅也换成了黄色
                    是惠尔顿的智转pro智能儿童安全座椅
                    没想到她还蛮爱坐的
                    🫧惠尔顿智转pro
                    🫧 360°旋转呵护 正反向一键调节
                    🫧0-7岁都能用！ 新生儿一出生就能用！
                    🫧全龄段i-size认证
                    增加了侧面碰撞指标和头颈腹部测试指标
                    安全性也更加有保障
                    🫧智转pro还是一款智能儿童安全座椅
                    拥有四大HAWK-EYE鹰眼智能系统
                    可以帮助家长更安全更便捷的使用安全座椅
                    如果有一个环节错误 亮红灯的同时还会立马报警提示
                    家长就立马知道哪里出错了~
                    对于我这种粗心妈妈来说 真的很贴心！ 
                    🫧 智转pro的质保不得不说，真的很良心~
                    它居然有七年超长质保！终身提供售后维护！
                    事故换新、大雨地震不可抗因素免费换新……真的太强大了

                    老公说这个安全座椅我真是选对了
                    有了它之后带宝宝去哪里都不怕啦！
                    #贝亲奶瓶 #好物推荐 #宝宝用品 #实用方便 #轻便耐摔 #贝亲宝宝 #奶瓶推荐
                """.trimIndent() + "\n")
        )

        themes.add(
            ThemeModel(128, "母婴", 母嬰, 母嬰范文)
        )

        // The list contains ten ThemeModel entries, each with non-null inputs and examples.
        return themes
    }

    /**
     * Builds the reference-post field under the shared key key_example.
     */
    fun createExample(title: String, value: String): CusInputLayout.InputModel {
        return createInput("key_example", title).also { model ->
            model.hint = value
            // The full sample is stored both as hint and as defContent, so the same text is
            // available in both fields.
            model.defContent = value
            model.inputType = INPUT_RICH_TEXT
            // The limit of 800 applies to this example field. The persona field from
            // createUserRole gets 200.
            model.maxLength = 800
        }
    }

    /**
     * Builds the persona field under key_user_role, following the same pattern as createExample
     * but with a smaller limit.
     */
    fun createUserRole(
        title: String,
        value: String
    ): CusInputLayout.InputModel {
        return createInput("key_user_role", title).also { model ->
            model.hint = value
            model.defContent = value
            model.inputType = INPUT_RICH_TEXT
            model.maxLength = 200
        }
    }

    /**
     * Builds the key_title_content field as multi-line with its own emptyTip. maxLength is not
     * set, so it keeps the InputModel default unless a caller sets it.
     */
    fun createTitleInput(content: String): CusInputLayout.InputModel {
        return CusInputLayout.InputModel("key_title_content", "笔记的主要内容").also {
            it.defContent = content
            it.emptyTip = "请输入笔记的主要描述内容"
            it.inputType = INPUT_MULTI_LINE
        }
    }

    /**
     * Only defContent is set. inputType, maxLength and emptyTip keep the InputModel defaults, and
     * some topics set inputType afterwards.
     */
    fun createTypeInput(content: String): CusInputLayout.InputModel {
        return CusInputLayout.InputModel("key_type", "请描述笔记的类型").also {
            it.defContent = content
        }
    }

    fun createThemeInput(content: String): CusInputLayout.InputModel {
        return CusInputLayout.InputModel("key_theme", "请描述笔记的主题(必填)").also {
            it.defContent = content
            it.maxLength = 20
            // The emptyTip copies the field title, so the prompt that ends in (必填) is reused as
            // the empty tip.
            it.emptyTip = it.title
        }
    }

    /**
     * Builds the main-content field with rich text and a 100-character limit. 母嬰 is the only topic
     * that does not add one.
     */
    fun createMainContent(content: String): CusInputLayout.InputModel {
        return CusInputLayout.InputModel("key_main_content", "笔记的主要内容").also {
            it.defContent = content
            it.maxLength = 100
            it.inputType = INPUT_RICH_TEXT
        }
    }

    /**
     * The general factory: it sets rich-text input and an empty emptyTip by default, but no
     * maxLength. Callers set limits afterwards, for example 10, 20 or 100.
     */
    fun createInput(
        key: String,
        title: String,
        value: String = "",
        emptyTip: String = ""
    ): CusInputLayout.InputModel {
        return CusInputLayout.InputModel(key = key, title = title).also {
            it.defContent = value
            it.emptyTip = emptyTip
            it.inputType = INPUT_RICH_TEXT
        }
    }


    /**
     * ThemeModel is a plain class, not a data class, so equality is by reference. Two
     * ThemeModel(11, "爆款文案") instances are not equal. inputs and examples are null for the
     * category themes, the writing themes and the three fixed title themes.
     */
    class ThemeModel(
        // 主题类型
        val id: Int,
        // 类型标题
        val title: String,
        // 输入内容字段
        val inputs: ArrayList<CusInputLayout.InputModel>? = null,
        // 范文
        val examples: ArrayList<CusInputLayout.InputModel>? = null
    ) {
        override fun toString(): String {
            // Prints only id and title and leaves out the lists. For example, the first fixed
            // title theme prints as ThemeModel(id=11, title='爆款文案').
            return "ThemeModel(id=$id, title='$title')"
        }
    }
}
