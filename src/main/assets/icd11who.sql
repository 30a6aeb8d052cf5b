-- A small sample of the ICD-11 for Mortality and Morbidity Statistics (WHO, CC BY-ND 3.0 IGO).
-- One row a chapter, block, code group or code, in catalogue order. xParent is the title of the
-- chapter or block, or the code of the code group, that the row lies under. "\n" in a text is a
-- line break in the details.
CREATE TABLE icd (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    xCode TEXT NOT NULL,
    xBez TEXT NOT NULL,
    xKontext TEXT NOT NULL,
    xParent TEXT NOT NULL DEFAULT '',
    zCodeX TEXT NOT NULL DEFAULT '',
    zNurCodeText TEXT NOT NULL DEFAULT '',
    z_ChapterName TEXT NOT NULL DEFAULT '',
    zBlockAll TEXT NOT NULL DEFAULT '',
    zEbene TEXT NOT NULL DEFAULT '',
    zSynonyme TEXT NOT NULL DEFAULT '',
    zDefinition TEXT NOT NULL DEFAULT '',
    zInclAll TEXT NOT NULL DEFAULT '',
    zExclAll TEXT NOT NULL DEFAULT '',
    zNoteAll TEXT NOT NULL DEFAULT '',
    zCodedElseAll TEXT NOT NULL DEFAULT '',
    zFav TEXT NOT NULL DEFAULT '0',
    xICD10Text TEXT NOT NULL DEFAULT ''
);

INSERT INTO icd (xCode, xBez, xKontext, xParent) VALUES
('01', 'Certain infectious or parasitic diseases', 'chapter', ''),
('1A00-1A40.Z', 'Gastroenteritis or colitis of infectious origin', 'Block1', 'Certain infectious or parasitic diseases'),
('1A00-1A0Z', 'Bacterial intestinal infections', 'Block2', 'Gastroenteritis or colitis of infectious origin');

INSERT INTO icd (xCode, xBez, xKontext, xParent, z_ChapterName, zBlockAll, zEbene, zSynonyme, zDefinition, zInclAll, zExclAll, zNoteAll, zCodedElseAll, zFav, xICD10Text) VALUES
('1A00', 'Cholera', 'Code', 'Bacterial intestinal infections', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '3', 'Asiatic cholera\nEpidemic cholera', 'An acute diarrhoeal infection of the small intestine by toxigenic Vibrio cholerae, spread through contaminated water or food; the profuse watery stools can lead to severe dehydration within hours.', '', '', '', '', '0', 'A00 Cholera'),
('1A01', 'Intestinal infection due to other Vibrio', 'Code', 'Bacterial intestinal infections', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '3', '', '', 'Vibrio parahaemolyticus enteritis', 'Cholera (1A00)', '', '', '0', 'A05.3 Foodborne Vibrio parahaemolyticus intoxication'),
('1A02', 'Intestinal infections due to Shigella', 'Code', 'Bacterial intestinal infections', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '3', 'Shigellosis\nBacillary dysentery', 'An infection of the large intestine by Shigella species, with fever, cramps and diarrhoea that is often bloody.', '', '', '', '', '0', 'A03 Shigellosis'),
('1A03', 'Intestinal infections due to Escherichia coli', 'CodeGroup', 'Bacterial intestinal infections', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '3', '', '', '', '', '', '', '0', 'A04.0-A04.4'),
('1A03.0', 'Enteropathogenic Escherichia coli infection', 'Code', '1A03', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', 'EPEC infection', 'A diarrhoeal disease of infants and young children caused by enteropathogenic strains of Escherichia coli.', '', '', '', '', '0', 'A04.0 Enteropathogenic Escherichia coli infection'),
('1A03.1', 'Enterotoxigenic Escherichia coli infection', 'Code', '1A03', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', 'ETEC infection', '', 'Travellers'' diarrhoea due to enterotoxigenic Escherichia coli', '', '', '', '0', 'A04.1 Enterotoxigenic Escherichia coli infection'),
('1A03.2', 'Enteroinvasive Escherichia coli infection', 'Code', '1A03', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', '', '', '', 'Intestinal infections due to Shigella (1A02)', '', '', '0', 'A04.2 Enteroinvasive Escherichia coli infection'),
('1A03.3', 'Enterohaemorrhagic Escherichia coli infection', 'Code', '1A03', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', 'EHEC infection', 'An intestinal infection by Shiga toxin-producing strains of Escherichia coli, with bloody diarrhoea; it may be followed by haemolytic uraemic syndrome.', 'Shiga toxin-producing Escherichia coli infection', '', 'Report the serotype where it is known.', '', '0', 'A04.3 Enterohaemorrhagic Escherichia coli infection'),
('1A03.Y', 'Intestinal infections due to other specified Escherichia coli', 'Code', '1A03', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', '', '', '', '', '', '', '0', 'A04.4 Other intestinal Escherichia coli infections'),
('1A03.Z', 'Intestinal infections due to Escherichia coli, unspecified', 'Code', '1A03', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', '', '', '', '', '', '', '0', 'A04.4 Other intestinal Escherichia coli infections'),
('1A07', 'Typhoid fever', 'CodeGroup', 'Bacterial intestinal infections', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '3', '', '', '', '', '', '', '0', 'A01.0 Typhoid fever'),
('1A07.0', 'Typhoid peritonitis', 'Code', '1A07', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', '', 'Peritonitis after perforation of the bowel in typhoid fever.', '', '', '', '', '0', 'A01.0 Typhoid fever'),
('1A07.Y', 'Other specified typhoid fever', 'Code', '1A07', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', '', '', '', '', '', '', '0', 'A01.0 Typhoid fever'),
('1A07.Z', 'Typhoid fever, unspecified', 'Code', '1A07', '01 Certain infectious or parasitic diseases', '1A00-1A40.Z Gastroenteritis or colitis of infectious origin\n1A00-1A0Z Bacterial intestinal infections', '4', 'Enteric fever due to Salmonella Typhi', '', '', '', '', '', '0', 'A01.0 Typhoid fever');

INSERT INTO icd (xCode, xBez, xKontext, xParent) VALUES
('05', 'Endocrine, nutritional or metabolic diseases', 'chapter', ''),
('5A00-5D46', 'Endocrine diseases', 'Block1', 'Endocrine, nutritional or metabolic diseases'),
('5A10-5A14', 'Diabetes mellitus', 'Block2', 'Endocrine diseases');

INSERT INTO icd (xCode, xBez, xKontext, xParent, z_ChapterName, zBlockAll, zEbene, zSynonyme, zDefinition, zInclAll, zExclAll, zNoteAll, zCodedElseAll, zFav, xICD10Text) VALUES
('5A10', 'Type 1 diabetes mellitus', 'Code', 'Diabetes mellitus', '05 Endocrine, nutritional or metabolic diseases', '5A00-5D46 Endocrine diseases\n5A10-5A14 Diabetes mellitus', '3', 'Insulin-dependent diabetes mellitus\nJuvenile-onset diabetes', 'Diabetes caused by autoimmune or idiopathic destruction of the beta cells of the pancreas, which leads to an absolute lack of insulin.', 'Latent autoimmune diabetes in adults', 'Type 2 diabetes mellitus (5A11)', '', '', '0', 'E10 Type 1 diabetes mellitus'),
('5A11', 'Type 2 diabetes mellitus', 'Code', 'Diabetes mellitus', '05 Endocrine, nutritional or metabolic diseases', '5A00-5D46 Endocrine diseases\n5A10-5A14 Diabetes mellitus', '3', 'Non-insulin-dependent diabetes mellitus\nAdult-onset diabetes', 'The most common form of diabetes: resistance to insulin together with a relative lack of insulin secretion.', '', 'Type 1 diabetes mellitus (5A10)\nDiabetes mellitus in pregnancy (JA63)', 'Code also any complication, for example diabetic retinopathy (9B71.0).', '', '1', 'E11 Type 2 diabetes mellitus'),
('5A12', 'Malnutrition-related diabetes mellitus', 'Code', 'Diabetes mellitus', '05 Endocrine, nutritional or metabolic diseases', '5A00-5D46 Endocrine diseases\n5A10-5A14 Diabetes mellitus', '3', '', '', '', '', '', '', '0', 'E12 Malnutrition-related diabetes mellitus'),
('5A13', 'Diabetes mellitus, other specified types', 'Code', 'Diabetes mellitus', '05 Endocrine, nutritional or metabolic diseases', '5A00-5D46 Endocrine diseases\n5A10-5A14 Diabetes mellitus', '3', '', '', 'Diabetes due to genetic defects of beta-cell function\nDrug-induced diabetes', '', 'Code also the underlying cause where it is known.', '', '0', 'E13 Other specified diabetes mellitus'),
('5A14', 'Diabetes mellitus, type unspecified', 'Code', 'Diabetes mellitus', '05 Endocrine, nutritional or metabolic diseases', '5A00-5D46 Endocrine diseases\n5A10-5A14 Diabetes mellitus', '3', '', '', '', '', '', '', '0', 'E14 Unspecified diabetes mellitus');

INSERT INTO icd (xCode, xBez, xKontext, xParent) VALUES
('11', 'Diseases of the circulatory system', 'chapter', ''),
('BA00-BA04', 'Hypertensive diseases', 'Block1', 'Diseases of the circulatory system');

INSERT INTO icd (xCode, xBez, xKontext, xParent, z_ChapterName, zBlockAll, zEbene, zSynonyme, zDefinition, zInclAll, zExclAll, zNoteAll, zCodedElseAll, zFav, xICD10Text) VALUES
('BA00', 'Essential hypertension', 'CodeGroup', 'Hypertensive diseases', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '2', '', '', '', '', '', '', '0', 'I10 Essential (primary) hypertension'),
('BA00.0', 'Combined diastolic and systolic hypertension', 'Code', 'BA00', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '3', '', '', '', '', '', '', '0', 'I10 Essential (primary) hypertension'),
('BA00.1', 'Isolated diastolic hypertension', 'Code', 'BA00', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '3', '', '', '', '', '', '', '0', 'I10 Essential (primary) hypertension'),
('BA00.2', 'Isolated systolic hypertension', 'Code', 'BA00', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '3', '', 'Raised systolic blood pressure with a normal diastolic pressure, most often in older people.', '', '', '', '', '0', 'I10 Essential (primary) hypertension'),
('BA00.Z', 'Essential hypertension, unspecified', 'Code', 'BA00', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '3', 'High blood pressure\nPrimary hypertension', 'Raised arterial blood pressure with no identifiable cause.', '', 'Secondary hypertension (BA04)', '', '', '0', 'I10 Essential (primary) hypertension'),
('BA01', 'Hypertensive heart disease', 'Code', 'Hypertensive diseases', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '2', '', 'Heart disease, such as left ventricular hypertrophy or heart failure, caused by long-standing high blood pressure.', '', '', 'Code also the kind of hypertension (BA00).', '', '0', 'I11 Hypertensive heart disease'),
('BA02', 'Hypertensive renal disease', 'Code', 'Hypertensive diseases', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '2', 'Hypertensive nephrosclerosis', '', '', '', '', '', '0', 'I12 Hypertensive renal disease'),
('BA03', 'Hypertensive crisis', 'Code', 'Hypertensive diseases', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '2', '', '', 'Hypertensive urgency\nHypertensive emergency', '', '', '', '0', 'I10 Essential (primary) hypertension'),
('BA04', 'Secondary hypertension', 'Code', 'Hypertensive diseases', '11 Diseases of the circulatory system', 'BA00-BA04 Hypertensive diseases', '2', '', 'High blood pressure due to an identifiable cause, such as a renal, endocrine or vascular disease.', 'Renovascular hypertension', 'Essential hypertension (BA00)', '', '', '0', 'I15 Secondary hypertension');

INSERT INTO icd (xCode, xBez, xKontext, xParent) VALUES
('BA40-BA8Z', 'Ischaemic heart diseases', 'Block1', 'Diseases of the circulatory system');

INSERT INTO icd (xCode, xBez, xKontext, xParent, z_ChapterName, zBlockAll, zEbene, zSynonyme, zDefinition, zInclAll, zExclAll, zNoteAll, zCodedElseAll, zFav, xICD10Text) VALUES
('BA40', 'Angina pectoris', 'CodeGroup', 'Ischaemic heart diseases', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '2', '', '', '', '', '', '', '0', 'I20 Angina pectoris'),
('BA40.0', 'Unstable angina', 'Code', 'BA40', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '3', 'Crescendo angina', 'Angina that is new, worsening or occurs at rest, without signs of myocardial necrosis.', '', 'Acute myocardial infarction (BA41)', '', '', '0', 'I20.0 Unstable angina'),
('BA40.Z', 'Angina pectoris, unspecified', 'Code', 'BA40', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '3', 'Stenocardia', '', '', '', '', '', '0', 'I20.9 Angina pectoris, unspecified'),
('BA41', 'Acute myocardial infarction', 'CodeGroup', 'Ischaemic heart diseases', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '2', '', '', '', '', '', '', '0', 'I21 Acute myocardial infarction'),
('BA41.0', 'Acute ST elevation myocardial infarction', 'Code', 'BA41', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '3', 'STEMI', 'Necrosis of heart muscle from acute ischaemia, with persistent ST elevation in the electrocardiogram.', '', 'Subsequent myocardial infarction (BA42)', '', '', '0', 'I21.3 Acute transmural myocardial infarction of unspecified site'),
('BA41.1', 'Acute non-ST elevation myocardial infarction', 'Code', 'BA41', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '3', 'NSTEMI', '', '', 'Subsequent myocardial infarction (BA42)', '', '', '0', 'I21.4 Acute subendocardial myocardial infarction'),
('BA41.Z', 'Acute myocardial infarction, unspecified', 'Code', 'BA41', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '3', 'Heart attack', '', '', '', '', '', '0', 'I21.9 Acute myocardial infarction, unspecified'),
('BA42', 'Subsequent myocardial infarction', 'Code', 'Ischaemic heart diseases', '11 Diseases of the circulatory system', 'BA40-BA8Z Ischaemic heart diseases', '2', 'Reinfarction', 'A new myocardial infarction within 28 days of an earlier one.', '', '', 'Code also the earlier infarction (BA41).', '', '0', 'I22 Subsequent myocardial infarction');

INSERT INTO icd (xCode, xBez, xKontext, xParent) VALUES
('12', 'Diseases of the respiratory system', 'chapter', ''),
('CA40-CA4Z', 'Lung infections', 'Block1', 'Diseases of the respiratory system');

INSERT INTO icd (xCode, xBez, xKontext, xParent, z_ChapterName, zBlockAll, zEbene, zSynonyme, zDefinition, zInclAll, zExclAll, zNoteAll, zCodedElseAll, zFav, xICD10Text) VALUES
('CA40', 'Pneumonia', 'CodeGroup', 'Lung infections', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '2', '', '', '', '', '', '', '0', 'J18 Pneumonia, organism unspecified'),
('CA40.0', 'Bacterial pneumonia', 'CodeGroup6', 'CA40', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '3', '', '', '', '', '', '', '0', 'J15 Bacterial pneumonia, not elsewhere classified'),
('CA40.00', 'Pneumonia due to Chlamydophila pneumoniae', 'Code', 'CA40.0', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '4', '', '', '', '', '', '', '0', 'J16.0 Chlamydial pneumonia'),
('CA40.01', 'Pneumonia due to Haemophilus influenzae', 'Code', 'CA40.0', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '4', '', '', '', '', '', '', '0', 'J14 Pneumonia due to Haemophilus influenzae'),
('CA40.02', 'Pneumonia due to Klebsiella pneumoniae', 'Code', 'CA40.0', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '4', 'Friedlaender pneumonia', '', '', '', '', '', '0', 'J15.0 Pneumonia due to Klebsiella pneumoniae'),
('CA40.03', 'Pneumonia due to Staphylococcus', 'Code', 'CA40.0', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '4', '', '', '', '', '', '', '0', 'J15.2 Pneumonia due to staphylococcus'),
('CA40.04', 'Pneumonia due to Streptococcus pneumoniae', 'Code', 'CA40.0', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '4', 'Pneumococcal pneumonia', 'Pneumonia caused by Streptococcus pneumoniae, the most common cause of pneumonia acquired in the community.', '', '', '', '', '0', 'J13 Pneumonia due to Streptococcus pneumoniae'),
('CA40.0Z', 'Bacterial pneumonia, unspecified', 'Code', 'CA40.0', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '4', '', '', '', '', '', '', '0', 'J15.9 Bacterial pneumonia, unspecified'),
('CA40.1', 'Viral pneumonia', 'Code', 'CA40', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '3', '', '', '', '', '', 'Influenza due to identified seasonal influenza virus (1E30)', '0', 'J12 Viral pneumonia, not elsewhere classified'),
('CA40.Z', 'Pneumonia, organism unspecified', 'Code', 'CA40', '12 Diseases of the respiratory system', 'CA40-CA4Z Lung infections', '3', 'Lung inflammation', 'Inflammation of the lung tissue in which the alveoli fill with exudate, with no organism named.', 'Lobar pneumonia\nBronchopneumonia', '', '', '', '0', 'J18.9 Pneumonia, unspecified');

UPDATE icd SET zCodeX = xCode, zNurCodeText = xBez WHERE xKontext IN ('Code', 'CodeGroup', 'CodeGroup6');
